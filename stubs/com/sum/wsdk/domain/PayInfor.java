// Stand-in for the channel SDK's (wsdk) order: it keeps the values it is given, in order,
// so that the billing stand-in can show and record them.
package com.sum.wsdk.domain;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayInfor {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setAmount(double amount) {
        values.put("amount", amount);
    }

    public void setServerId(String serverId) {
        values.put("serverId", serverId);
    }

    public void setRoleId(String roleId) {
        values.put("roleId", roleId);
    }

    public void setGoodsID(String goodsID) {
        values.put("goodsID", goodsID);
    }

    public void setGoodsName(String goodsName) {
        values.put("goodsName", goodsName);
    }

    public void setCpOrderID(String cpOrderID) {
        values.put("cpOrderID", cpOrderID);
    }

    public void setCount(int count) {
        values.put("count", count);
    }

    public void setGoodsdesc(String goodsdesc) {
        values.put("goodsdesc", goodsdesc);
    }

    public void setExtrasParams(String extrasParams) {
        values.put("extrasParams", extrasParams);
    }

    public void setServerName(String serverName) {
        values.put("serverName", serverName);
    }

    public void setRoleName(String roleName) {
        values.put("roleName", roleName);
    }

    public void setUserLevel(String userLevel) {
        values.put("userLevel", userLevel);
    }

    public void setVipLevel(String vipLevel) {
        values.put("vipLevel", vipLevel);
    }

    public void setGameRoleBalance(String gameRoleBalance) {
        values.put("gameRoleBalance", gameRoleBalance);
    }

    public void setPartyName(String partyName) {
        values.put("partyName", partyName);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
