package cn.obnezo.deliver.event;

/**
 * 
* @ClassName: UpdateSmstemplate 
* @Description: 快递短信模板发送界面 - 发送短信签名更新短信内容 - 事件总线
 */
public class UpdateSmstemplate {
}
