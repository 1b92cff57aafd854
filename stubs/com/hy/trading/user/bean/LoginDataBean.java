// Stand-in for the trading-house SDK's LoginDataBean: used by the code as a type only.
package com.hy.trading.user.bean;

public class LoginDataBean {
}
