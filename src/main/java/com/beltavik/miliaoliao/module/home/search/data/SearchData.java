package com.beltavik.miliaoliao.module.home.search.data;

/**
 * TODO
 */
public class SearchData {
}
