// Stand-in for the host framework's marker of an enum whose values the UI localizes.
package com.hp.tpd.share.view.menu;

public interface LocalizableEnum {
}
