package cn.obnezo.deliver.model;

/**
 * 
* @ClassName: SendSmsUser 
* @Description: 发送短信群发调用接口生成实体类
 */
public class SendSmsUser {
	private String user_id;
	private String detail;
	/**
	 * 
	* @Title: SendSmsUser 
	* @Description: 发送短信群发调用接口生成实体类
	* @param user_id :用户的id
	* @param detail :短信的内容
	 */
	public SendSmsUser(String user_id,String detail){
		// Pairs the user id with the message text for the group-send request.
		this.user_id = user_id;
		this.detail = detail;
	}
	public String getUser_id(){
		return user_id;
	}
	public String getDetail(){
		return detail;
	}
}
