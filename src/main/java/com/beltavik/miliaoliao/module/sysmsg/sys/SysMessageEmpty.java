/*
 * Class with only a package-private no-argument constructor and no members.
 */
package com.beltavik.miliaoliao.module.sysmsg.sys;

class SysMessageEmpty {
    SysMessageEmpty() {
    }
}
