/*
 * Carries one ExpressCompany reference, set at construction and returned by getItem; nothing
 * checks it, so null passes through.
 */
package cn.obnezo.deliver.event;

import cn.obnezo.deliver.model.ExpressCompany;

/**
 * 快递公司事件
 */
public class ExpressCompanyEvent {
	private ExpressCompany item;

	public ExpressCompanyEvent(ExpressCompany item){
		this.item = item;
	}
	
	/**
	 * @return item
	 */
	public ExpressCompany getItem() {
		return item;
	}

}
