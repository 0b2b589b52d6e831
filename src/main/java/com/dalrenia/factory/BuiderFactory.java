/*
 * Maps a report type code from FactoryConstant to a new builder or bean instance through a shared
 * singleton. getXmlBuilderInstance serves common-module reports, getSbrXmlBuilderInstance serves
 * special-module reports with the Sbr builder classes, and getBeanInstance returns the matching
 * result bean. Each method compares the code with case-sensitive equals and returns null for a
 * blank or unmatched code.
 */
package com.dalrenia.factory;

import com.dalrenia.bean.CommonBean;
import com.dalrenia.bean.CpWindowsHostConfigBean;
import com.dalrenia.bean.CpvirusscanBean;
import com.dalrenia.bean.CpwebscanBean;
import com.dalrenia.bean.LinuxSecuredetectBean;
import com.dalrenia.bean.NetDeviceConfigBean;
import com.dalrenia.bean.TroJanBean;
import com.dalrenia.parse.XmlBuider;
import com.dalrenia.parse.impl.CpWindowsHostConfigBuider;
import com.dalrenia.parse.impl.CpvirusscanBuider;
import com.dalrenia.parse.impl.CpwebscanBuider;
import com.dalrenia.parse.impl.LinuxSecuredetectBuider;
import com.dalrenia.parse.impl.NetDeviceConfigBuider;
import com.dalrenia.parse.impl.TroJanBuider;
import com.dalrenia.parse.sbrimpl.SbrCpWindowsHostConfigBuider;
import com.dalrenia.parse.sbrimpl.SbrCpvirusscanBuider;
import com.dalrenia.parse.sbrimpl.SbrCpwebscanBuider;
import com.dalrenia.parse.sbrimpl.SbrLinuxSecuredetectBuider;
import com.dalrenia.parse.sbrimpl.SbrNetDeviceConfigBuider;
import com.dalrenia.parse.sbrimpl.SbrTroJanBuider;

import org.apache.commons.lang.StringUtils;

public class BuiderFactory {

	private BuiderFactory() {
	}

	/**
	 * Created lazily by getParseFactoryInstance; the synchronized method ensures concurrent first
	 * calls share one instance.
	 */
	private static BuiderFactory factoryInstance = null;

	/**
	 * 得到工厂 实例
	 */
	public static synchronized BuiderFactory getParseFactoryInstance() {

		if (factoryInstance == null) {
			factoryInstance = new BuiderFactory();
		}
		return factoryInstance;
	}

	/**
	 * 获取xml转换为bean的实例。 通用模块的报文
	 */
	public XmlBuider getXmlBuilderInstance(String type) {
		XmlBuider builder = null;
		// Blank means null, empty or whitespace only, so " TROJAN" with a leading space is not
		// blank but still matches nothing below and yields null.
		if (StringUtils.isBlank(type)) {
			return null;

		}
		if (type.equals(FactoryConstant.TROJAN)) {

			builder = new TroJanBuider();
		} else if (type.equals(FactoryConstant.CPVIRUSSCAN)) {
			builder = new CpvirusscanBuider();
		} else if (type.equals(FactoryConstant.CPWEBSCAN)) {
			builder = new CpwebscanBuider();
		} else if (type.equals(FactoryConstant.NETWORKCONFDETECT)) {
			builder = new NetDeviceConfigBuider();
		} else if (type.equals(FactoryConstant.LINUXSECUREDETECT)) {
			builder = new LinuxSecuredetectBuider();
		}
		// 主机配置检查
		else if (type.equals(FactoryConstant.CPHOSTAUDIT)) {
			builder = new CpWindowsHostConfigBuider();
		}
		// A new builder is made on every call, so callers get no shared builder state.
		return builder;
	}

	/**
	 * 获取xml转换为bean的实例。 特殊模块的报文
	 */
	public XmlBuider getSbrXmlBuilderInstance(String type) {
		XmlBuider builder = null;
		if (StringUtils.isBlank(type)) {
			return null;

		}
		// 木马检查
		if (type.equals(FactoryConstant.TROJAN)) {

			builder = new SbrTroJanBuider();
		} else if (type.equals(FactoryConstant.CPVIRUSSCAN)) {
			builder = new SbrCpvirusscanBuider();
		} else if (type.equals(FactoryConstant.CPWEBSCAN)) {
			builder = new SbrCpwebscanBuider();
		} else if (type.equals(FactoryConstant.NETWORKCONFDETECT)) {
			builder = new SbrNetDeviceConfigBuider();
		}
		// LINUX系统安全检查
		else if (type.equals(FactoryConstant.LINUXSECUREDETECT)) {
			builder = new SbrLinuxSecuredetectBuider();
		}
		// 主机日志审计中关于主机配置检查的上报
		else if (type.equals(FactoryConstant.CPHOSTAUDIT)) {
			builder = new SbrCpWindowsHostConfigBuider();
		} else if (type.equals(FactoryConstant.LINUXREMOTELIST)) {
			// LINUXREMOTELIST reuses the same builder class as LINUXSECUREDETECT; this code is
			// matched only in this method.
			builder = new SbrLinuxSecuredetectBuider();
		}
		return builder;
	}

	/**
	 * 获取bean的实例
	 */
	public CommonBean getBeanInstance(String type) {
		// getBeanInstance has no branch for LINUXREMOTELIST, so that code returns null here, as
		// does any other unmatched code.
		CommonBean voBean = null;
		if (StringUtils.isBlank(type)) {
			return null;

		} else if (type.equals(FactoryConstant.TROJAN)) {

			voBean = new TroJanBean();
		} else if (type.equals(FactoryConstant.CPVIRUSSCAN)) {
			voBean = new CpvirusscanBean();
		} else if (type.equals(FactoryConstant.CPWEBSCAN)) {
			voBean = new CpwebscanBean();
		} else if (type.equals(FactoryConstant.NETWORKCONFDETECT)) {
			voBean = new NetDeviceConfigBean();
		} else if (type.equals(FactoryConstant.LINUXSECUREDETECT)) {
			voBean = new LinuxSecuredetectBean();
		}
		// 主机配置检查
		else if (type.equals(FactoryConstant.CPHOSTAUDIT)) {
			voBean = new CpWindowsHostConfigBean();
		}
		return voBean;
	}

}
