/*
 * Chooses the IP that names an output file: the first entry of a report's SrcIp list that also
 * appears, after trimming, in the configured list.
 */
package com.dalrenia.util;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 根据配置的IP为输出文件命名
 */
public class MatchUtil {

	private MatchUtil() {
	}

	/**
	 * @param srcIp    报文中的IP，多个时以";"分隔
	 * @param matchIps 配置的IP，以","分隔
	 * @return srcIp中第一个在matchIps里的IP；没有或任一参数为空时返回null
	 */
	public static String matchFileName(String srcIp, String matchIps) {
		if (StringUtils.isBlank(srcIp) || StringUtils.isBlank(matchIps)) {
			return null;
		}
		// Matching is exact and case-sensitive and follows srcIp order: srcIp " B; A" with
		// matchIps "A , B" gives "B".
		List<String> ips = Arrays.asList(StringUtils.stripAll(matchIps.split(",")));
		for (String ip : srcIp.split(";")) {
			if (ips.contains(ip.trim())) {
				return ip.trim();
			}
		}
		return null;
	}
}
