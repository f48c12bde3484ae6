package cn.obnezo.deliver.model;

/**
 * 
 * 
 * @ClassName: SendDetailsFailed
 * @Description: 发送失败的个数
 */
public class SendDetailsFailed {
    private String phoneNumber;
    private String goodsNumber;

    /**
     * 
     * @Title: SendDetailsFailed
     * @Description: 发送失败的个数
     * @param phoneNumber
     *            :手机号码
     * @param goodsNumber
     *            :快递单号
     */
    public SendDetailsFailed(String phoneNumber, String goodsNumber) {
        // Holds one failed recipient's phone number and tracking number, not a count as the class
        // javadoc says.
        this.phoneNumber = phoneNumber;
        this.goodsNumber = goodsNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }
}
