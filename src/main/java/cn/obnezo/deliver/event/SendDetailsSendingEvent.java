package cn.obnezo.deliver.event;

import cn.obnezo.deliver.model.SendDetailsList;

import java.util.List;

/**
 * 
* @ClassName: SendDetailsSendingEvent 
* @Description: 发送进度的事件总线
 */
public class SendDetailsSendingEvent {
	private List<SendDetailsList> list;
	/**
	 * 
	* @Title: SendDetailsSendingEvent 
	* @Description: 发送进度的事件总线
	* @param list 需要推送的列表
	 */
	public SendDetailsSendingEvent(List<SendDetailsList> list){
		// The list is kept by reference, so progress updates made to it later are visible through
		// getList.
		this.list = list;
	}
	public List<SendDetailsList> getList() {
		return list;
	}
}
