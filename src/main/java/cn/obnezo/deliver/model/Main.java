/*
 * Read-only record of one SMS entry made of five strings (status, people count, content, date,
 * time), all set once by the constructor.
 */
package cn.obnezo.deliver.model;

public class Main {
    private String sendStatus;
    private String peopleNumber;
    private String content;
    private String smsDate;
    private String smsTime;

    /**
     * Parameter order differs from field order: peopleNumber is first and sendStatus second, so
     * new Main("3", "ok", ...) gives getPeopleNumber() "3" and getSendStatus() "ok".
     */
    public Main (String peopleNumber, String sendStatus,String content,String smsDate,String smsTime) {
        this.sendStatus = sendStatus;
        this.peopleNumber = peopleNumber;
        this.content = content;
        this.smsDate = smsDate;
        this.smsTime = smsTime;
    }
    public String getSendStatus() {
        return this.sendStatus;
    }
    public String getPeopleNumber() {
        return this.peopleNumber;
    }
    public String getContent(){
    	return this.content;
    }
    public String getSmsDate(){
        return smsDate;
    }
    public String getSmsTime(){
        return smsTime;
    }
}
