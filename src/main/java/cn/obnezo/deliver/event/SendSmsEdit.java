package cn.obnezo.deliver.event;

/**
 * 
 * @ClassName: SendSmsEdit
 * @Description: 短信模板编辑 - 事件总线
 */
public class SendSmsEdit {
	private String detail;

	/**
	 * @Title: SendSmsEdit
	 * @Description: 短信模板编辑 - 事件总线
	 * @param detail
	 *            :短信模版内容
	 */
	public SendSmsEdit(String detail) {
		// Holds only the template text; an empty or null detail is passed on as it is.
		this.detail = detail;
	}

	public String getDetail() {
		return detail;
	}
}
