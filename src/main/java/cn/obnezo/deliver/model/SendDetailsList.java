/*
 * Read-only row of five strings (id, sms_id, phone, carry_num, status), stored in constructor
 * order and returned unchanged by the getters; no value is parsed or checked here.
 */
package cn.obnezo.deliver.model;

public class SendDetailsList {
    private String id;
    private String sms_id;
    private String phone;
    private String carry_num;
    private String status;

    public SendDetailsList(String id, String sms_id, String phone, String carry_num, String status) {
        this.id = id;
        this.sms_id = sms_id;
        this.phone = phone;
        this.carry_num = carry_num;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getSms_id() {
        return sms_id;
    }

    public String getPhone() {
        return phone;
    }

    public String getCarry_num() {
        return carry_num;
    }

    public String getStatus() {
        return status;
    }
}
