/*
 * Serializable holder for one purchase: role, server, user id, amount, pay target and VIP flag,
 * with -1, null or empty defaults for anything not yet set.
 */
package com.jaltanex.api.modules.pay.beans;

import java.io.Serializable;

public class PayInfo implements Serializable
{
    private static final long serialVersionUID = 1L;
    public int roleId = -1;
    public String roleName = null;
    public String serverId = "";
    public String token;
    /**
     * Defaults to TO_GAME (2); TO_ACCOUNT, TO_GAME and TO_SERVER are 1, 2 and 3, and PayView sends
     * the value as "payId".
     */
    public int payId = TO_GAME;
    public int payType = 1;
    public static int TO_ACCOUNT = 1;
    public static int TO_GAME = 2;
    public static int TO_SERVER = 3;
    public String nnUid = null;
    public String amount = null;
    public int roleLevel = -1;
    public String roleProfession = null;
    public String serverName;
    public boolean isVip = false;
    /**
     * Sent by PayToServer.getOrderFormNumber as the "memo" parameter.
     */
    public int type = 0;

    /**
     * Prints only roleId, roleName, serverId, token, payId and payType.
     */
    @Override
    public String toString()
    {
        return "PayInfo [roleId=" + roleId + ", roleName=" + roleName
                + ", serverId=" + serverId + ", token=" + token + ", payId="
                + payId + ", payType=" + payType + ", merchant=" + "]";

    }
}
