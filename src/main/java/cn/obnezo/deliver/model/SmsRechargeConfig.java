/*
 * Read-only recharge configuration entry of five strings, stored in constructor order; nothing is
 * parsed here, so any numeric use of total or unit needs the caller to convert them.
 */
package cn.obnezo.deliver.model;

public class SmsRechargeConfig {
	private String id;
	private String total;
	private String unit;
	private String desc;
	private String style;

	public SmsRechargeConfig(String id, String total, String unit, String desc, String style) {
		this.id = id;
		this.total = total;
		this.unit = unit;
		this.desc = desc;
		this.style = style;
	}
	public String getId(){
		return id;
	}
	public String getTotal(){
		return total;
	}
	public String getUnit(){
		return unit;
	}
	public String getDesc(){
		return desc;
	}
	public String getStyle(){
		return style;
	}
}
