package cn.obnezo.deliver.event;

/**
 * 
* @ClassName: KeyboardSet 
* @Description: 自定义键盘 - 设置输入完成之后的显示和隐藏 - 事件总线
 */
public class KeyboardSet {
}
