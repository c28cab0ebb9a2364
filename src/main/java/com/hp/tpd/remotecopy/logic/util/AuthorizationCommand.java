/*
 * A yes-or-no permission check over one array and the other systems an operation affects.
 */
package com.hp.tpd.remotecopy.logic.util;

import com.tpd.inform.api.TPDOperation;

import java.util.List;

/**
 * Answers whether an operation may run on a system in a domain, for the systems it affects.
 */
public interface AuthorizationCommand {

  boolean isAuthorized(String arrayUID, TPDOperation operation, String domain, List<String> affectedSystems);
}
