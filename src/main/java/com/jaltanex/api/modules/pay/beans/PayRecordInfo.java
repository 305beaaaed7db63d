/*
 * One payment record; PayRecordView reads payStatus "1" as paid and shows createDate when payTime
 * is empty.
 */
package com.jaltanex.api.modules.pay.beans;

import java.io.Serializable;

public class PayRecordInfo implements Serializable
{
	private static final long serialVersionUID = 1L;
	public String money;
	public String payTime;
	public String gameName;
	public String createDate;
	public String message;
	public String cardNo;
	public String chargeType;
	public String orderID;
	public String payStatus;
}
