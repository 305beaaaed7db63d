/*
 * Result of a payment record query: a status, a failure reason and the records that PayRecordView
 * lists.
 */
package com.jaltanex.api.modules.pay.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class PayRecordResult implements Serializable
{
	private static final long serialVersionUID = 1L;
	public int result;
	public String failedReason;
	public ArrayList<PayRecordInfo> payRecordInfoList;
}
