/*
 * Holds two strings, pn and cn, that, unlike the other models here, can be replaced through
 * setters after construction; it implements Serializable.
 */
package cn.obnezo.deliver.model;

import java.io.Serializable;

/**
 * 
 * @ClassName: SendSmsList
 * @Description: 群发短信的实体类
 */
public class SendSmsList implements Serializable {
	private String pn;
	private String cn;

	public SendSmsList(String pn, String cn) {
		this.pn = pn;
		this.cn = cn;
	}

	public void setPn(String pn) {
		this.pn = pn;
	}

	public void setCn(String cn) {
		this.cn = cn;
	}

	public String getPn() {
		return pn;
	}

	public String getCn() {
		return cn;
	}
}
