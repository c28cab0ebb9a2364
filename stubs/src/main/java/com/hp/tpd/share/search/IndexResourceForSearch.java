// Stand-in for the host framework's annotation that offers a collection to the search index.
package com.hp.tpd.share.search;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface IndexResourceForSearch {
  Class<?> returnType();

  boolean alwaysUseViewService() default false;

  String category();

  String searchGroup();
}
