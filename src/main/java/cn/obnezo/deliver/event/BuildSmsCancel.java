package cn.obnezo.deliver.event;

/**
 * 
* @ClassName: BuildSmsCancel 
* @Description: 编辑短信时创建短信界面,点击取消之后结束整个界面 - 事件总线
 */
public class BuildSmsCancel {
}
