package cn.obnezo.deliver.event;

import cn.obnezo.deliver.model.SendDetailsList;

import java.util.List;

/**
 * 
* @ClassName: SendDetailsEvent 
* @Description: 发送结果的事件总线
 */
public class SendDetailsEvent {
	private List<SendDetailsList> list;
	private String re;
	private String msg;
	private String id;
	private String user_id;
	private String detail;
	private String num_send;
	private String time_send;
	private String suc;
	private String fail;

	/**
	 * 
	 * @Title: SendDetailsEvent
	 * @Description: 发送结果的事件总线
	 * @param list
	 *            :需要推送的列表
	 * @param re
	 *            :返回码
	 * @param msg
	 *            :返回值
	 * @param id
	 *            :短信的id
	 * @param user_id
	 *            :用户id
	 * @param detail
	 *            :短信内容
	 * @param num_send
	 *            :发送总数
	 * @param time_send
	 *            :发送时间
	 * @param suc
	 *            :发送成功数量
	 * @param fail
	 *            :发送失败数量
	 */
	public SendDetailsEvent(List<SendDetailsList> list, String re, String msg, String id, String user_id, String detail,
			String num_send, String time_send, String suc, String fail) {
		// The per-recipient list and the summary fields come together in one object; the list
		// reference is shared, not copied.
		this.list = list;
		this.re = re;
		this.msg = msg;
		this.id = id;
		this.user_id = user_id;
		this.detail = detail;
		this.num_send = num_send;
		this.time_send = time_send;
		// suc and fail are strings; whoever adds them up must parse them and handle text that is
		// not a number.
		this.suc = suc;
		this.fail = fail;
	}

	public List<SendDetailsList> getList() {
		return list;
	}

	public String getRe() {
		return re;
	}

	public String getMsg() {
		return msg;
	}

	public String getId() {
		return id;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getDetail() {
		return detail;
	}

	public String getNum_send() {
		return num_send;
	}

	public String getTime_send() {
		return time_send;
	}

	public String getSuc() {
		return suc;
	}

	public String getFail() {
		return fail;
	}

}
