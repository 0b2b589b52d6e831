/*
 * Reads an XML host report from a file and scores a fixed sequence of checks against it. Each
 * check produces a 0 or 1 under a check id, and all results go into one ResultInfo.
 * parseResultInfo sets up a SAXReader that skips external entities and DTDs, parses the file, and
 * hands the Document to generateResultInfo; a parse failure yields null instead of a result.
 * generateResultInfo runs its checks one after another: each runs an XPath query through
 * Dom4jParseUtil, scans the returned items by attribute, and appends one ResultItem. The only
 * state shared between checks is the ResultInfo and the reused local variables, which each block
 * resets before use.
 */
package com.dalrenia.parse.lsimpl;

import com.dalrenia.bean.ResultInfo;
import com.dalrenia.bean.ResultItem;
import com.dalrenia.parse.AbsXmlParser;
import com.dalrenia.util.Dom4jParseUtil;

import java.io.File;
import java.util.List;

import org.apache.commons.lang.math.NumberUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * Implements the AbsXmlParser contract through parseResultInfo. The class has no fields, so each
 * call works only on the file it is given and the objects it creates.
 */
public class LsWinParserImpl extends AbsXmlParser {

    /**
     * Returns null when the file cannot be read or parsed, so callers must check for it.
     * Exceptions thrown while scoring, such as NullPointerException, are not caught here and reach
     * the caller.
     */
    @Override
    public ResultInfo parseResultInfo(File xmlFile) {
        // A new reader is built on every call, so the feature settings below apply only to this
        // one parse.
        SAXReader sax = new SAXReader();
        try {
            // keep external entities and DTDs out of the parsed report
            sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
            sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            sax.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            // A failed setFeature is only printed. The read below still runs, using the reader's
            // default for any feature that could not be set.
            e.printStackTrace();
        }
        try {
            // The whole file is parsed before any scoring starts, so an unreadable or malformed
            // file produces no partial ResultInfo. The DocumentException branch falls through to
            // the null return.
            Document doc = sax.read(xmlFile);
            return generateResultInfo(doc);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Each block looks up one policy item in the report and records 1 (pass) or 0 (fail) under its check id.
    private ResultInfo generateResultInfo(Document doc) {
        // Items are appended in the order the blocks run, so moving, adding or removing a block
        // changes the order of items in the returned ResultInfo, not just their values.
        ResultInfo resultInfo = new ResultInfo();
        // The path is assigned again before every block, even when it is unchanged, so each block
        // reads its own path and does not depend on the value the previous block left behind.
        String xPath = "/result/report/local_policy/security_option/item";
        String criterion = "Microsoft 网络服务器: 登录时间过期后断开与客户端的连接";
        // Pass-when-found rule: isPass starts at 0, and only an item whose PolicyName equals the
        // criterion and whose PolicyOption is exactly "已启用" raises it to 1. A missing item, an
        // empty list or any other option text leaves 0.
        int isPass = 0;
        // The item list is fetched again for every check instead of once. A null or empty result
        // skips the loop, so the block's starting value becomes its result.
        List<Element> options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                // dom4j's attributeValue returns null for an absent attribute. Both comparisons
                // below call equals on the literal, so a null simply fails to match instead of
                // throwing.
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                // When several items share the criterion name, a failing one does not stop the
                // scan, and the first passing one ends the loop with 1. For example, "已禁用"
                // followed by "已启用" under the same name gives 1.
                if (criterion.equals(policyElement)) {
                    if ("已启用".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        // Example: a report whose matching item has PolicyOption "已禁用", and no later passing
        // duplicate, records ResultItem("t203a4306101102", 0).
        resultInfo.addItem(new ResultItem("t203a4306101102",isPass));
        
        xPath = "/result/report/local_policy/security_option/item";
        criterion = "禁用TCP/IP高级配置";
        // Fail-when-found rule: the check starts at 1, so a report without this item passes. Only
        // a named item whose option is not exactly "已启用" drops it to 0, and an item with no
        // PolicyOption counts as not enabled.
        isPass = 1;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    // With duplicates, the first non-matching option decides. Items "已启用" then
                    // "已禁用" under this name give 0, because the loop breaks at the second one.
                    if (!"已启用".equals(optionElement)) {
                        isPass = 0;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203a4306101103",isPass));
        
        xPath = "/result/report/local_policy/security_option/item";
        criterion = "删除所有用户远程访问连接";
        // Same fail-when-found rule as the block above, with a different criterion; a report that
        // lacks this item still records 1 for t203a4306101104.
        isPass = 1;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if (!"已启用".equals(optionElement)) {
                        isPass = 0;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203a4306101104",isPass));
        
        xPath = "/result/report/local_policy/security_option/item";
        criterion = "启用/禁用LAN连接的能力";
        // A missing item leaves the starting 0. A named item ends the loop and decides the result
        // alone.
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    // Both branches break, so only the first item with this name is read. A later
                    // duplicate saying "已禁用" cannot lift a 0 that an earlier one set, unlike the
                    // pass-when-found blocks where scanning continues.
                    if ("已禁用".equals(optionElement)) {
                        isPass = 1;
                        break;
                    } else {
                        isPass = 0;
                        break;
                    }
                    
                }
            }
        }
        resultInfo.addItem(new ResultItem("t203a4306101105",isPass));
        
        // The audit checks read the audit_policy subtree. They pass only when the option text
        // contains both "成功" and "失败", in any order and with any separator.
        xPath = "/result/report/local_policy/audit_policy/item";
        criterion = "审核登录事件";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    // These are substring tests, so "成功, 失败" and "失败,成功" both pass, while "成功"
                    // alone fails. indexOf is called on the attribute value itself, so a matching
                    // item without PolicyOption raises NullPointerException here rather than
                    // scoring 0.
                    if (optionElement.indexOf("成功") != -1 && optionElement.indexOf("失败") != -1) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203g4303101102",isPass));
        
        xPath = "/result/report/local_policy/audit_policy/item";
        criterion = "审核对象访问";
        // Same two-substring rule as the logon-event audit above; only the PolicyName differs, and
        // a report without this item records 0 for t203g4303101103.
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if (optionElement.indexOf("成功") != -1 && optionElement.indexOf("失败") != -1) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203g4303101103",isPass));
        
        xPath = "/result/report/local_policy/audit_policy/item";
        criterion = "审核进程跟踪";
        // Process-tracking audit, same test. The name is compared with equals, so a report
        // spelling it differently, even by one space, never matches and leaves 0.
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if (optionElement.indexOf("成功") != -1 && optionElement.indexOf("失败") != -1) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203g4303101104",isPass));
        
        xPath = "/result/report/local_policy/audit_policy/item";
        criterion = "审核目录服务访问";
        // Directory-service-access audit with the same rule; an option holding only "失败" fails
        // because both substrings are required.
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if (optionElement.indexOf("成功") != -1 && optionElement.indexOf("失败") != -1) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203g4303101105",isPass));
        
        xPath = "/result/report/local_policy/audit_policy/item";
        criterion = "审核特权使用";
        // Privilege-use audit, scored the same way; the first matching item that holds both
        // substrings ends the loop with 1.
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if (optionElement.indexOf("成功") != -1 && optionElement.indexOf("失败") != -1) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203g4303101106",isPass));
        
        xPath = "/result/report/local_policy/audit_policy/item";
        criterion = "审核系统事件";
        // System-event audit with the same rule; an empty PolicyOption contains neither substring
        // and gives 0.
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if (optionElement.indexOf("成功") != -1 && optionElement.indexOf("失败") != -1) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203g4303101107",isPass));
        
        xPath = "/result/report/local_policy/audit_policy/item";
        // Exact equality keeps this criterion apart from "审核登录事件" above, even though the shorter
        // name is contained in this one, so each item is scored only under its own check id.
        criterion = "审核帐户登录事件";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if (optionElement.indexOf("成功") != -1 && optionElement.indexOf("失败") != -1) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203g4303101108",isPass));
        
        xPath = "/result/report/local_policy/audit_policy/item";
        criterion = "审核策略更改";
        // Policy-change audit, the last of the audit_policy checks; it uses the same
        // both-substrings rule.
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if (optionElement.indexOf("成功") != -1 && optionElement.indexOf("失败") != -1) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203g4303101110",isPass));
        
        // User-right checks read user_right_assignment and compare the whole PolicyOption string.
        // The account list must match in content, in order and in separators.
        xPath = "/result/report/local_policy/user_right_assignment/item";
        criterion = "备份文件和目录";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    // Exactly three strings pass. "Backup Operators,Administrators" has the same
                    // accounts in the other order and fails, as does a list with an extra account
                    // or a space after the comma.
                    if ("Administrators".equals(optionElement) || "Backup Operators".equals(optionElement) || "Administrators,Backup Operators".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203g4304101104",isPass));
        
        xPath = "/result/report/local_policy/user_right_assignment/item";
        criterion = "生成安全审核";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    // Only the exact two-account string passes; "LOCAL SERVICE" alone, the
                    // reversed order, or an empty value all leave 0.
                    if ("LOCAL SERVICE,NETWORK SERVICE".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203g4304101105",isPass));
        
        xPath = "/result/report/local_policy/user_right_assignment/item";
        criterion = "创建一个令牌对象";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    // An empty PolicyOption passes alongside "Administrators", so a right granted
                    // to no account scores 1. An item with no PolicyOption attribute yields null,
                    // which matches neither literal and leaves 0.
                    if ("Administrators".equals(optionElement) || "".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203g4304101106",isPass));
        
        xPath = "/result/report/local_policy/user_right_assignment/item";
        // Same Administrators-or-empty rule as the token-object check. Most user-right checks that
        // follow repeat it, and the ones that differ are noted at their tests.
        criterion = "创建一个页面文件";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("Administrators".equals(optionElement) || "".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203g4304101107",isPass));
        
        xPath = "/result/report/local_policy/user_right_assignment/item";
        criterion = "创建永久共享对象";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("Administrators".equals(optionElement) || "".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203g4304101108",isPass));
        
        xPath = "/result/report/local_policy/user_right_assignment/item";
        // Remote forced shutdown, Administrators-or-empty rule; "Administrators,Users" fails
        // because the comparison is against the whole string.
        criterion = "从远程系统强制关机";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("Administrators".equals(optionElement) || "".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203g4304101109",isPass));
        
        xPath = "/result/report/local_policy/user_right_assignment/item";
        // Debug-programs right with the same rule; a value listing any extra account fails even if
        // Administrators is among them.
        criterion = "调试程序";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("Administrators".equals(optionElement) || "".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203g4304101110",isPass));
        
        xPath = "/result/report/local_policy/user_right_assignment/item";
        criterion = "为进程调整内存配额";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("Administrators".equals(optionElement) || "".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203g4304101111",isPass));
        
        xPath = "/result/report/local_policy/user_right_assignment/item";
        // System-time right, same rule; the first matching item with an accepted value ends the
        // scan.
        criterion = "更改系统时间";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("Administrators".equals(optionElement) || "".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203g4304101112",isPass));
        
        xPath = "/result/report/local_policy/user_right_assignment/item";
        criterion = "关闭系统";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    // This right also accepts Users: "Administrators,Users", "Administrators" and
                    // "Users" pass. An empty value, which the neighbouring blocks accept, fails
                    // here.
                    if ("Administrators,Users".equals(optionElement) || "Administrators".equals(optionElement) || "Users".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203g4304101113",isPass));
        
        xPath = "/result/report/local_policy/user_right_assignment/item";
        criterion = "管理审核和安全日志";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("Administrators".equals(optionElement) || "".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203g4304101114",isPass));
        
        xPath = "/result/report/local_policy/user_right_assignment/item";
        // Restore-files right; an empty value passes, unlike the backup right above, which
        // requires named groups.
        criterion = "还原文件和目录";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("Administrators".equals(optionElement) || "".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203g4304101115",isPass));
        
        xPath = "/result/report/local_policy/user_right_assignment/item";
        criterion = "取得文件或其它对象的所有权";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    // Stricter than its neighbours: only "Administrators" passes, and an empty
                    // value leaves 0.
                    if ("Administrators".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203g4304101116",isPass));
        
        xPath = "/result/report/local_policy/user_right_assignment/item";
        criterion = "以操作系统方式执行";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("Administrators".equals(optionElement) || "".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203g4304101117",isPass));
        
        xPath = "/result/report/local_policy/user_right_assignment/item";
        // Adding workstations to the domain, Administrators-or-empty rule; the result goes to
        // t203g4304101118.
        criterion = "将工作站添加到域";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("Administrators".equals(optionElement) || "".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203g4304101118",isPass));
        
        xPath = "/result/report/local_policy/user_right_assignment/item";
        criterion = "信任计算机和用户帐户可以执行委派";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("Administrators".equals(optionElement) || "".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203g4304101119",isPass));
        
        xPath = "/result/report/local_policy/user_right_assignment/item";
        // Scheduling-priority right, same rule as the token-object check.
        criterion = "提高计划优先级";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("Administrators".equals(optionElement) || "".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203g4304101120",isPass));
        
        xPath = "/result/report/local_policy/user_right_assignment/item";
        criterion = "执行卷维护任务";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("Administrators".equals(optionElement) || "".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203g4304101121",isPass));
        
        xPath = "/result/report/local_policy/user_right_assignment/item";
        criterion = "加载和卸载设备驱动程序";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    // Only "Administrators" passes here as well; an empty value gives 0, as in the
                    // ownership check.
                    if ("Administrators".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203g4304101122",isPass));
        
        // This check returns to security_option with the pass-when-found "已启用" test; a missing
        // item gives 0.
        xPath = "/result/report/local_policy/security_option/item";
        criterion = "交互式登录: 不显示最后的用户名";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("已启用".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203g4304101123",isPass));
        
        xPath = "/result/report/local_policy/security_option/item";
        criterion = "关机: 清除虚拟内存页面文件";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("已启用".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                }
                
            }
        }
        resultInfo.addItem(new ResultItem("t203g4304101124",isPass));
        
        // Absence check over the host's share list: it starts at 1, and any item whose Description
        // equals "默认共享" drops it to 0. Only Description is read, so share names and paths play no
        // part, and an empty or missing list passes.
        xPath = "/result/report/host_info/share_list/item";
        criterion = "默认共享";
        isPass = 1;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String descriptionElement = element.attributeValue("Description");
                if (criterion.equals(descriptionElement)) {
                    isPass = 0;
                    break;
                } 
            }
        }
        resultInfo.addItem(new ResultItem("t203g4304101125",isPass));
        
        xPath = "/result/report/local_policy/security_option/item";
        // Passes only when the option text equals "(无)" as written, parentheses included; a
        // missing item or any other value leaves 0.
        criterion = "转储dump文件";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("(无)".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                    
                }
            }
        }
        resultInfo.addItem(new ResultItem("t203g4304101126",isPass));
        
        // Service checks read Name and State from service_list. Remote Registry passes only when a
        // matching service has State equal to "2"; a report without that service gives 0.
        xPath = "/result/report/host_info/service_list/item";
        criterion = "Remote Registry";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("Name");
                String optionElement = element.attributeValue("State");
                if (criterion.equals(policyElement)) {
                    if ("2".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                    
                }
            }
        }
        resultInfo.addItem(new ResultItem("t203g4304101127",isPass));
        
        xPath = "/result/report/host_info/service_list/item";
        criterion = "Messenger";
        // The next three services invert that start: isPass begins at 1, so a missing service
        // passes, and a listed one passes only with State "2". Example: Messenger with State "4"
        // gives 0, and no Messenger item gives 1.
        isPass = 1;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("Name");
                String optionElement = element.attributeValue("State");
                if (criterion.equals(policyElement)) {
                    if (!"2".equals(optionElement)) {
                        isPass = 0;
                        break;
                    }
                }
            }
        }
        resultInfo.addItem(new ResultItem("t203g4304101128",isPass));
        
        xPath = "/result/report/host_info/service_list/item";
        criterion = "ClipBook";
        // Same rule as Messenger; a ClipBook item with no State attribute yields null, which is
        // not "2", and so fails.
        isPass = 1;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("Name");
                String optionElement = element.attributeValue("State");
                if (criterion.equals(policyElement)) {
                    if (!"2".equals(optionElement)) {
                        isPass = 0;
                        break;
                    }
                }
            }
        }
        resultInfo.addItem(new ResultItem("t203g4304101129",isPass));
        
        xPath = "/result/report/host_info/service_list/item";
        criterion = "Alerter";
        // Alerter uses the same rule, and its first non-"2" match ends the loop with 0.
        isPass = 1;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("Name");
                String optionElement = element.attributeValue("State");
                if (criterion.equals(policyElement)) {
                    if (!"2".equals(optionElement)) {
                        isPass = 0;
                        break;
                    }
                }
            }
        }
        resultInfo.addItem(new ResultItem("t203g4304101130",isPass));
        
        // Password-policy checks read account_policy/password_policy; the complexity flag must be
        // exactly "已启用".
        xPath = "/result/report/account_policy/password_policy/item";
        criterion = "密码必须符合复杂性要求";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("已启用".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                }
            }
        }
        resultInfo.addItem(new ResultItem("t203s4301102102",isPass));
        
        xPath = "/result/report/account_policy/password_policy/item";
        criterion = "密码长度最小值";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    // The number is the text before the first "个", trimmed, so "8 个" gives 8 and
                    // passes and "7个" gives 7 and fails. A value without "个" is read whole, and
                    // text that is no number, such as "不需要密码", reads as 0 and fails.
                    if (NumberUtils.toInt(optionElement.split("个")[0].trim()) >= 8) {
                        isPass = 1;
                        break;
                    }
                    
                }
            }
        }
        // The loop breaks at the first passing item, so a later duplicate with a smaller number
        // cannot undo a pass already recorded for t203s4301102103.
        resultInfo.addItem(new ResultItem("t203s4301102103",isPass));
        
        xPath = "/result/report/account_policy/password_policy/item";
        criterion = "密码最长使用期限";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    // Same parsing, split on "天", with an inclusive upper bound. "43天" passes,
                    // "44天" fails, and a bare "0" parses to 0 and passes. Text that is no number,
                    // such as "密码永不过期", fails.
                    if (NumberUtils.toInt(optionElement.split("天")[0].trim(), Integer.MAX_VALUE) <= 43) {
                        isPass = 1;
                        break;
                    } 
                }
            }
        }
        resultInfo.addItem(new ResultItem("t203s4301102104",isPass));
        
        xPath = "/result/report/account_policy/password_policy/item";
        criterion = "强制密码历史";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    // Same "个" parsing as the minimum-length check, with a lower bound of 3: "3 个"
                    // and "24个" pass, "2个" fails, and text that is no number reads as 0 and fails.
                    if (NumberUtils.toInt(optionElement.split("个")[0].trim()) >= 3) {
                        isPass = 1;
                        break;
                    }
                }
            }
        }
        resultInfo.addItem(new ResultItem("t203s4301102105",isPass));
        
        xPath = "/result/report/account_policy/acc_lock_policy/item";
        criterion = "帐户锁定阈值";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    // Both calls read the same number before "次"; text that is no number, such as
                    // "从不", reads as 0. The bound is 1 to 5 inclusive: "0次" and "6次" give 0, while
                    // "1次" and "5次" give 1.
                    if (NumberUtils.toInt(optionElement.split("次")[0].trim()) <= 5 && NumberUtils.toInt(optionElement.split("次")[0].trim()) > 0) {
                        isPass = 1;
                        break;
                    }
                    
                }
            }
        }
        resultInfo.addItem(new ResultItem("t203s4301102106",isPass));
        
        xPath = "/result/report/account_policy/acc_lock_policy/item";
        criterion = "帐户锁定时间";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    // The indexOf test runs first, so a value without "分钟", such as "0", fails
                    // without parsing. With "分钟" present, Integer.parseInt reads the prefix: "30
                    // 分钟" gives 30 and passes, "5 分钟" fails, and a non-numeric prefix raises
                    // NumberFormatException.
                    if (optionElement.indexOf("分钟") != -1 && 
                        Integer.parseInt(optionElement.split("分钟")[0].trim()) >= 10) {
                        isPass = 1;
                        break;
                    }
                    
                }
            }
        }
        resultInfo.addItem(new ResultItem("t203s4301102107",isPass));
        
        xPath = "/result/report/account_policy/acc_lock_policy/item";
        criterion = "重置帐户锁定计数器";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    // The split runs for every matching item, but && stops before parseInt when
                    // "分钟" is absent, so a bare "0" just fails. With "分钟" the bound is 5 to 10
                    // inclusive: "5 分钟" and "10 分钟" pass, "4 分钟" and "30 分钟" fail.
                    String time = optionElement.split("分钟")[0].trim();
                    if (optionElement.indexOf("分钟") != -1 && 
                        Integer.parseInt(time) >= 5 && 
                        Integer.parseInt(time) <= 10) {
                        isPass = 1;
                        break;
                    }
                    
                }
            }
        }
        resultInfo.addItem(new ResultItem("t203s4301102108",isPass));
        
        xPath = "/result/report/local_policy/security_option/item";
        // Disabled-required options: this block and the later ones that compare with "已禁用" pass
        // only on that exact text, and a missing item leaves 0.
        criterion = "关机: 允许系统在未登录的情况下关闭";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("已禁用".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                    
                }
            }
        }
        resultInfo.addItem(new ResultItem("t203s4302101102",isPass));
        
        xPath = "/result/report/local_policy/security_option/item";
        criterion = "帐户: 重命名管理员帐户";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    // Passes whenever the value differs from "Administrator", including an empty
                    // value or a missing attribute, because equals on the literal is false for
                    // null. The test is case-sensitive, so "administrator" also passes.
                    if (!"Administrator".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                    
                }
            }
        }
        resultInfo.addItem(new ResultItem("t203s4302101103",isPass));
        
        xPath = "/result/report/local_policy/security_option/item";
        criterion = "交互式登录: 无需按 Ctrl+Alt+Del";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("已禁用".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                    
                }
            }
        }
        resultInfo.addItem(new ResultItem("t203s4302101104",isPass));
        
        xPath = "/result/report/local_policy/security_option/item";
        // Recovery-console automatic logon must be "已禁用"; this criterion is scored again further
        // down under a second id.
        criterion = "恢复控制台: 允许自动管理登录";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("已禁用".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                    
                }
            }
        }
        resultInfo.addItem(new ResultItem("t203s4302101105",isPass));
        
        xPath = "/result/report/local_policy/security_option/item";
        // The criterion is matched character for character, spaces included. This name and the
        // next one differ in wording and spacing, so they select different report items.
        criterion = "网络访问: 不允许SAM 帐户的匿名枚举";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("已启用".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                    
                }
            }
        }
        resultInfo.addItem(new ResultItem("t203s4302101106",isPass));
        
        xPath = "/result/report/local_policy/security_option/item";
        criterion = "网络访问: 不允许 SAM 帐户和共享的匿名枚举";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("已启用".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                    
                }
            }
        }
        resultInfo.addItem(new ResultItem("t203s4302101107",isPass));
        
        xPath = "/result/report/local_policy/security_option/item";
        // Anonymous-Everyone access must be "已禁用"; any other text, or an "已启用" item before a "已禁用"
        // duplicate, still lets the scan reach the disabled one.
        criterion = "网络访问: 将 Everyone 权限应用于匿名用户";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("已禁用".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                    
                }
            }
        }
        resultInfo.addItem(new ResultItem("t203s4302101108",isPass));
        
        xPath = "/result/report/local_policy/security_option/item";
        criterion = "网络访问: 不允许存储网络身份验证的密码和凭据";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("已启用".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                    
                }
            }
        }
        resultInfo.addItem(new ResultItem("t203s4302101109",isPass));
        
        xPath = "/result/report/local_policy/security_option/item";
        // The LAN Manager hash option must be exactly "已启用"; a report that lacks the item gives 0
        // for t203s4302101110.
        criterion = "网络安全: 在下一次更改密码时不存储 LAN 管理器哈希值";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("已启用".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                    
                }
            }
        }
        resultInfo.addItem(new ResultItem("t203s4302101110",isPass));
        
        xPath = "/result/report/local_policy/security_option/item";
        criterion = "帐户: 使用空密码的本地帐户只允许进行控制台登录";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("已启用".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                    
                }
            }
        }
        resultInfo.addItem(new ResultItem("t203s4302101111",isPass));
        
        xPath = "/result/report/local_policy/security_option/item";
        criterion = "关闭自动播放";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    // The whole option text must equal "启用(所有驱动器)", parentheses included; other
                    // wording, extra spaces or a missing item give 0.
                    if ("启用(所有驱动器)".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                    
                }
            }
        }
        resultInfo.addItem(new ResultItem("t203s4302101112",isPass));
        
        xPath = "/result/report/local_policy/security_option/item";
        // This block repeats the criterion and test of the t203s4302101105 block, so both ids
        // always receive the same value for a given report.
        criterion = "恢复控制台: 允许自动管理登录";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("已禁用".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                    
                }
            }
        }
        resultInfo.addItem(new ResultItem("t203s4302101113",isPass));
        
        xPath = "/result/report/local_policy/security_option/item";
        criterion = "恢复控制台: 允许软盘复制并访问所有驱动器和所有文件夹";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("已禁用".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                    
                }
            }
        }
        resultInfo.addItem(new ResultItem("t203s4302101114",isPass));
        
        xPath = "/result/report/local_policy/security_option/item";
        // The long criterion must equal PolicyName exactly, spaces and all; only "已禁用" passes.
        criterion = "Microsoft 网络客户端: 发送未加密的密码发送到第三方SMB 服务器";
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("已禁用".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                    
                }
            }
        }
        resultInfo.addItem(new ResultItem("t203s4302101115",isPass));
        
        xPath = "/result/report/local_policy/security_option/item";
        criterion = "帐户: 来宾帐户状态";
        // Guest account status passes only on "已禁用"; a missing item gives 0 for t203s4302101123.
        isPass = 0;
        options = Dom4jParseUtil.getNodesByXpath(doc, xPath);
        if (options != null && !options.isEmpty()) {
            for (Element element : options) {
                String policyElement = element.attributeValue("PolicyName");
                String optionElement = element.attributeValue("PolicyOption");
                if (criterion.equals(policyElement)) {
                    if ("已禁用".equals(optionElement)) {
                        isPass = 1;
                        break;
                    }
                    
                }
            }
        }
        resultInfo.addItem(new ResultItem("t203s4302101123",isPass));
        // The returned ResultInfo holds one item per block whatever the report contains, unless an
        // exception ends the method first.
        return resultInfo;
    }
    
}
