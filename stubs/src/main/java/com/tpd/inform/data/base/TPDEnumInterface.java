// Stand-in for the array API's marker of its enumerations.
package com.tpd.inform.data.base;

public interface TPDEnumInterface {
}
