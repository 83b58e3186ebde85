/*
 * Plain bean pairing a name with a value string; both stay null until their setters run.
 */
package com.beltavik.miliaoliao.widget;

public class ChoiceItem {

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String vName) {
		this.name = vName;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String vValue) {
		this.value = vValue;
	}
}
