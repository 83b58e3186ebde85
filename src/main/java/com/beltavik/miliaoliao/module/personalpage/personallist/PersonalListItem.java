package com.beltavik.miliaoliao.module.personalpage.personallist;

/**
 * TODO
 */
public class PersonalListItem {
}
