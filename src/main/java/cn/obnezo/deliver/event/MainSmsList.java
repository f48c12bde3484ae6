package cn.obnezo.deliver.event;

/**
 * 
 * 
* @ClassName: MainSmsList 
* @Description: 主页面显示推送的信息
 */
public class MainSmsList {
	private String id;
	private String user_id;
	private String detail;
	private String num_send;
	private String time_send;
	private String suc;
	private String fail;
	private String type;
	
	/**
	 * 
	* @Title: MainSmsList 
	* @Description: 主页显示推送的信息
	* @param id :id
	* @param user_id :用户的id
	* @param detail : 短信内容
	* @param num_send :发送总数
	* @param time_send : 时间
	*@param suc :发送成功数量
	 *@param fail :发送失败数量
	 *@param type :类型
	 */
	public MainSmsList(String id,String user_id,String detail,String num_send,String time_send,String suc,String fail,String type){
		// Every value, the counts included, is kept as a string, so suc and fail must be parsed
		// before any arithmetic and may fail to parse.
		this.id = id;
		this.user_id = user_id;
		this.detail = detail;
		// num_send is the total count; nothing here checks that it equals suc plus fail.
		this.num_send = num_send;
		this.time_send = time_send;
		this.suc = suc;
		this.fail = fail;
		this.type = type;
	}
	
	public String getId(){
		return id;
	}
	public String getUser_id(){
		return user_id;
	}
	public String getDetail(){
		return detail;
	}
	public String getNum_send(){
		return num_send;
	}
	public String getSuc(){
		return suc;
	}
	public String getTime_send(){
		return time_send;
	}
	public String getFail(){
		return fail;
	}
	public String getType(){
		return type;
	}
}
