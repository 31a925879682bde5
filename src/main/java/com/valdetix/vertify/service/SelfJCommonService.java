/*
 * Subclasses the push library's JCommonService without adding any members.
 */
package com.valdetix.vertify.service;

import cn.jpush.android.service.JCommonService;

public class SelfJCommonService extends JCommonService {
}
