/*
 * Payment methods with integer codes 0 to 3, matching their declaration order.
 */
package com.obvetix.gmgapi.retrofit.beans.enums;

public enum PaymentType
{
	CARD(0), BALANCE(1), PAYPAL(2),PARTIALLY(3);

	public int type;

	PaymentType(int type)
	{
		this.type = type;
	}
}
