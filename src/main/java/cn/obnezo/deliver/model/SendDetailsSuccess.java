/*
 * Pairs a phone number with a goods number for one entry; both are stored once and read through
 * two getters.
 */
package cn.obnezo.deliver.model;

/**
 * 
 * 
 * @ClassName: SendDetailsSuccess
 * @Description: 发送成功的个数
 */
public class SendDetailsSuccess {
    private String phoneNumber;
    private String goodsNumber;

    /**
     * 
     * @Title: SendDetailsSuccess
     * @Description: 发送成功的个数
     * @param txt_send_details_success_phone_number
     *            :手机号码
     * @param txt_send_details_success_goods_number
     *            :快递单号
     */
    public SendDetailsSuccess(String txt_send_details_success_phone_number, String txt_send_details_success_goods_number) {
        // Arguments map by position: the first becomes phoneNumber and the second goodsNumber.
        // Both are String, so a call site that swaps them still compiles and the getters return
        // the swapped values.
        this.phoneNumber = txt_send_details_success_phone_number;
        this.goodsNumber = txt_send_details_success_goods_number;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }
}
