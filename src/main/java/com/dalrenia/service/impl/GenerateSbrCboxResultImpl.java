/*
 * Turns a scan result XML file into a common toolbox result XML file and returns the new file's
 * path. Each of the six public methods follows the same steps: check the source path and the
 * parser type, ask the `BuiderFactory` singleton for the builder registered under `type`, parse
 * the source with `parseXml`, then pass the parsed bean, the shared header data and `type` to
 * `buildCboxXml`. The methods differ only in the bean class they expect from the builder. Apart
 * from the logger, the class holds no state between calls.
 */
package com.dalrenia.service.impl;

import com.dalrenia.bean.CommonBean;
import com.dalrenia.bean.CpWindowsHostConfigBean;
import com.dalrenia.bean.CpvirusscanBean;
import com.dalrenia.bean.CpwebscanBean;
import com.dalrenia.bean.LinuxSecuredetectBean;
import com.dalrenia.bean.NetDeviceConfigBean;
import com.dalrenia.bean.TroJanBean;
import com.dalrenia.factory.BuiderFactory;
import com.dalrenia.parse.XmlBuider;
import com.dalrenia.service.GenerateCboxResult;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: 解析扫描结果并生成工具箱结果XML
 */
public class GenerateSbrCboxResultImpl implements GenerateCboxResult{
    
    /**
     * One logger per instance, named after this class. All six methods use it to log validation
     * failures, parse progress and the output file name.
     */
    private final Logger log = LoggerFactory.getLogger(GenerateSbrCboxResultImpl.class);
    
    /**
     * Runs the generic flow with a `TroJanBean` builder. It returns null if either argument check
     * fails; otherwise it returns whatever path `buildCboxXml` gives back, which may itself be
     * blank or null.
     */
    @Override
    public String generateXml(String srcXmlPath, String type, CommonBean headData,String matchIps) {
        // `isBlank` treats null, "" and whitespace-only strings the same way. For example, a path
        // of "   " returns null before the factory is touched, so no builder is ever looked up for
        // a missing file.
        if (StringUtils.isBlank(srcXmlPath)) {
            log.error("XML文件路径不能为空！");
            return null;
        }
        // `type` is the key used to select the builder, so it must be non-blank before the factory
        // lookup on the next step.
        if (StringUtils.isBlank(type)) {
            log.error("解析器类型不能为空!");
            return null;
        }
        log.info(new StringBuilder("开始解析srcXmlPath:").append(srcXmlPath).append(" || 解析器类型type:").append(type).toString());
        //解析
        XmlBuider<TroJanBean> buiderInstance = BuiderFactory.getParseFactoryInstance().getSbrXmlBuilderInstance(type);
        // `matchIps` is passed through unchanged; any filtering it drives happens inside the
        // builder.
        TroJanBean bean = buiderInstance.parseXml(srcXmlPath,matchIps);
        // A null bean is only logged here. Control continues to `buildCboxXml` with that null
        // bean, so the builder decides how an empty parse result is handled.
        if (bean == null) {
            log.error("parseTrojanXml.xmlbean is null !");
        }else {
            log.info(new StringBuilder(srcXmlPath).append(" 解析完成，准备生成工具箱结果XML.").toString());
        }
        //生成工具箱通用结果xml
        String outFilePath = buiderInstance.buildCboxXml(bean,headData,type);
        // A blank return from the builder is taken as failure and logged as an error. The same
        // value is still returned unchanged, so callers must check it themselves.
        if (StringUtils.isNotBlank(outFilePath)) {
            log.info(new StringBuilder("生成工具箱结果XML完成,文件名:").append(outFilePath).toString());
        }else {
            log.error("生成工具箱结果XML失败!");
        }
        return outFilePath;
    }

    /**
     * Same flow as `generateXml`, but the builder returned for `type` is expected to produce a
     * `CpvirusscanBean`.
     */
    @Override
    public String generateVirusXml(String srcXmlPath, String type,
            CommonBean headData,String matchIps) {
        if (StringUtils.isBlank(srcXmlPath)) {
            log.error("XML文件路径不能为空！");
            return null;
        }
        if (StringUtils.isBlank(type)) {
            log.error("解析器类型不能为空!");
            return null;
        }
        //解析
        log.info(new StringBuilder("开始解析srcXmlPath:").append(srcXmlPath).append(" || 解析器类型type:").append(type).toString());
        // The builder's generic type comes only from this declared variable. The caller must
        // supply a `type` whose builder really parses into this bean class.
        XmlBuider<CpvirusscanBean> buiderInstance = BuiderFactory.getParseFactoryInstance().getSbrXmlBuilderInstance(type);
        CpvirusscanBean bean = buiderInstance.parseXml(srcXmlPath,matchIps);
        if (bean == null) {
            log.error("parseVirusXml.xml bean is null !");
        }else {
            log.info(new StringBuilder(srcXmlPath).append(" 解析完成，准备生成工具箱结果XML.").toString());
        }
        //生成工具箱通用结果xml
        String outFilePath = buiderInstance.buildCboxXml(bean,headData,type);
        if (StringUtils.isNotBlank(outFilePath)) {
            log.info(new StringBuilder("生成工具箱结果XML完成,文件名:").append(outFilePath).toString());
        }else {
            log.error("生成工具箱结果XML失败!");
        }
        return outFilePath;
    }

    /**
     * Same flow, typed for `LinuxSecuredetectBean`. The header data and `type` are forwarded to
     * `buildCboxXml` alongside the bean.
     */
    @Override
    public String generateLinuxXml(String srcXmlPath, String type,
            CommonBean headData,String matchIps) {
        if (StringUtils.isBlank(srcXmlPath)) {
            log.error("XML文件路径不能为空！");
            return null;
        }
        if (StringUtils.isBlank(type)) {
            log.error("解析器类型不能为空!");
            return null;
        }
        //解析
        log.info(new StringBuilder("开始解析srcXmlPath:").append(srcXmlPath).append(" || 解析器类型type:").append(type).toString());
        // The lookup goes through the singleton returned by `getParseFactoryInstance()` each time,
        // so all methods share the factory's builder registry.
        XmlBuider<LinuxSecuredetectBean> buiderInstance = BuiderFactory.getParseFactoryInstance().getSbrXmlBuilderInstance(type);
        LinuxSecuredetectBean bean = buiderInstance.parseXml(srcXmlPath,matchIps);
        if (bean == null) {
            log.error("generateLinuxXml.xml bean is null !");
        }else {
            log.info(new StringBuilder(srcXmlPath).append(" 解析完成，准备生成工具箱结果XML.").toString());
        }
        //生成工具箱通用结果xml
        String outFilePath = buiderInstance.buildCboxXml(bean,headData,type);
        if (StringUtils.isNotBlank(outFilePath)) {
            log.info(new StringBuilder("生成工具箱结果XML完成,文件名:").append(outFilePath).toString());
        }else {
            log.error("生成工具箱结果XML失败!");
        }
        return outFilePath;
    }

    /**
     * Same flow, typed for `CpwebscanBean`. Empty-path and empty-type inputs return null exactly
     * as in the other methods.
     */
    @Override
    public String generatewebXml(String srcXmlPath, String type,
            CommonBean headData,String matchIps) {
        if (StringUtils.isBlank(srcXmlPath)) {
            log.error("XML文件路径不能为空！");
            return null;
        }
        if (StringUtils.isBlank(type)) {
            log.error("解析器类型不能为空!");
            return null;
        }
        //解析
        log.info(new StringBuilder("开始解析srcXmlPath:").append(srcXmlPath).append(" || 解析器类型type:").append(type).toString());
        // Parsing and output generation are done by the same builder instance, so one `type`
        // controls both the input format and the output.
        XmlBuider<CpwebscanBean> buiderInstance = BuiderFactory.getParseFactoryInstance().getSbrXmlBuilderInstance(type);
        CpwebscanBean bean = buiderInstance.parseXml(srcXmlPath,matchIps);
        if (bean == null) {
            log.error("generatewebXml.xmlbean is null !");
        }else {
            log.info(new StringBuilder(srcXmlPath).append(" 解析完成，准备生成工具箱结果XML.").toString());
        }
        //生成工具箱通用结果xml
        String outFilePath = buiderInstance.buildCboxXml(bean,headData,type);
        if (StringUtils.isNotBlank(outFilePath)) {
            log.info(new StringBuilder("生成工具箱结果XML完成,文件名:").append(outFilePath).toString());
        }else {
            log.error("生成工具箱结果XML失败!");
        }
        return outFilePath;
    }
    
    /**
     * Same flow, typed for `NetDeviceConfigBean`. The parsed bean goes straight into
     * `buildCboxXml` with no changes in between.
     */
    @Override
    public String generateNetDevideConfigXml(String srcXmlPath, String type,
            CommonBean headData,String matchIps){
        
        if (StringUtils.isBlank(srcXmlPath)) {
            log.error("XML文件路径不能为空！");
            return null;
        }
        if (StringUtils.isBlank(type)) {
            log.error("解析器类型不能为空!");
            return null;
        }
        //解析
        log.info(new StringBuilder("开始解析srcXmlPath:").append(srcXmlPath).append(" || 解析器类型type:").append(type).toString());
        // The factory lookup happens only after both argument checks pass.
        XmlBuider<NetDeviceConfigBean> buiderInstance = BuiderFactory.getParseFactoryInstance().getSbrXmlBuilderInstance(type);
        NetDeviceConfigBean bean = buiderInstance.parseXml(srcXmlPath,matchIps);
        if (bean == null) {
            log.error("generateNetDevideConfigXml.xml bean is null !");
        }else {
            log.info(new StringBuilder(srcXmlPath).append(" 解析完成，准备生成工具箱结果XML.").toString());
        }
        //生成工具箱通用结果xml
        String outFilePath = buiderInstance.buildCboxXml(bean,headData,type);
        if (StringUtils.isNotBlank(outFilePath)) {
            log.info(new StringBuilder("生成工具箱结果XML完成,文件名:").append(outFilePath).toString());
        }else {
            log.error("生成工具箱结果XML失败!");
        }
        return outFilePath;
        
    }

    /**
     * Same flow, typed for `CpWindowsHostConfigBean`.
     */
    @Override
    public String generateWindowsXml(String srcXmlPath, String type, CommonBean headData,String matchIps) {
        if (StringUtils.isBlank(srcXmlPath)) {
            log.error("XML文件路径不能为空！");
            return null;
        }
        if (StringUtils.isBlank(type)) {
            log.error("解析器类型不能为空!");
            return null;
        }
        //解析
        log.info(new StringBuilder("开始解析srcXmlPath:").append(srcXmlPath).append(" || 解析器类型type:").append(type).toString());
        // The result of `parseXml` is assigned to the bean type declared here, so the builder
        // selected by `type` must match it.
        XmlBuider<CpWindowsHostConfigBean> buiderInstance = BuiderFactory.getParseFactoryInstance().getSbrXmlBuilderInstance(type);
        CpWindowsHostConfigBean bean = buiderInstance.parseXml(srcXmlPath,matchIps);
        if (bean == null) {
            log.error("generateNetDevideConfigXml.xmlbean is null !");
        }else {
            log.info(new StringBuilder(srcXmlPath).append(" 解析完成，准备生成工具箱结果XML.").toString());
        }
        //生成工具箱通用结果xml
        String outFilePath = buiderInstance.buildCboxXml(bean,headData,type);
        if (StringUtils.isNotBlank(outFilePath)) {
            log.info(new StringBuilder("生成工具箱结果XML完成,文件名:").append(outFilePath).toString());
        }else {
            log.error("生成工具箱结果XML失败!");
        }
        // The return value is null when an argument check fails; otherwise it is the builder's
        // output path, which can be blank when generation failed.
        return outFilePath;
    }

}
