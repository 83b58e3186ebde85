/*
 * Rich-user row type: OtherUserData declared Serializable, with no added members.
 */
package com.beltavik.miliaoliao.module.anchorpage.richuser;

import com.beltavik.miliaoliao.module.publicdata.OtherUserData;

import java.io.Serializable;

public class RichUserData extends OtherUserData implements Serializable {
}
