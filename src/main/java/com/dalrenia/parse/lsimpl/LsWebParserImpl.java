/*
 * Reads an XML report file and turns its summary issue entries into a ResultInfo. parseResultInfo
 * configures the SAX reader, parses the file and passes the document to generateResultInfo. That
 * method selects the item elements at result/report/summary/issue_stat/item through
 * Dom4jParseUtil. It compares each item's title attribute against sixteen fixed title strings,
 * each tied to its own code from p50400702102104 to p50400702102119. Each matched item adds one
 * ResultItem whose result depends only on its found attribute, and unmatched titles add nothing.
 * When parsing fails, null is returned instead of a ResultInfo.
 */
package com.dalrenia.parse.lsimpl;

import com.dalrenia.bean.ResultInfo;
import com.dalrenia.bean.ResultItem;
import com.dalrenia.parse.AbsXmlParser;
import com.dalrenia.util.Dom4jParseUtil;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class LsWebParserImpl extends AbsXmlParser {

    /**
     * Returns null when the file cannot be read or parsed, so callers must check for null before
     * using the result.
     */
    @Override
    public ResultInfo parseResultInfo(File f) {

        SAXReader sax = new SAXReader();
        // keep external entities and DTDs out of the parsed report
        try {
            sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
            sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            sax.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            e.printStackTrace();
        }

        try {
            Document doc = sax.read(f);

            // The ResultInfo is returned from inside the try block, so the null return below is
            // reached only after a DocumentException.
            return generateResultInfo(doc);

        } catch (DocumentException e) {
            e.printStackTrace();

        }
        return null;
    }

    // an issue reported as found ("\u662f") gives result 0, otherwise 1
    private ResultInfo generateResultInfo(Document doc) {

        // Items are added in document order with no check for duplicates, so two elements with the
        // same title add that code twice.
        ResultInfo resultInfo = new ResultInfo();

        // Each element is expected to have title and found attributes. Because every comparison
        // puts the constant first, a missing attribute is null and simply fails the match instead
        // of throwing: a missing title adds nothing, and a missing found gives result 1.
        List<Element> list = Dom4jParseUtil.getNodesByXpath(doc, "result/report/summary/issue_stat/item");
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            Element request = (Element) it.next();

            String titleElement = request.attributeValue("title");
            String foundElement = request.attributeValue("found");

            if ("\u7f51\u7ad9\u6728\u9a6c".equals(titleElement)) {
                if ("\u662f".equals(foundElement)) {
                    resultInfo.addItem(new ResultItem("p50400702102104", 0));
                } else {
                    resultInfo.addItem(new ResultItem("p50400702102104", 1));
                }
            } else if ("\u7f51\u7ad9\u6697\u94fe".equals(titleElement)) {
                if ("\u662f".equals(foundElement)) {
                    resultInfo.addItem(new ResultItem("p50400702102105", 0));
                } else {
                    resultInfo.addItem(new ResultItem("p50400702102105", 1));
                }
            } else if ("\u9875\u9762\u7be1\u6539".equals(titleElement)) {
                if ("\u662f".equals(foundElement)) {
                    resultInfo.addItem(new ResultItem("p50400702102106", 0));
                } else {
                    resultInfo.addItem(new ResultItem("p50400702102106", 1));
                }
            } else if ("SQL\u6ce8\u5165\u6f0f\u6d1e".equals(titleElement)) {
                if ("\u662f".equals(foundElement)) {
                    resultInfo.addItem(new ResultItem("p50400702102107", 0));
                } else {
                    resultInfo.addItem(new ResultItem("p50400702102107", 1));
                }

            } else if ("\u540e\u53f0\u7ba1\u7406\u5730\u5740\u6cc4\u9732\u6f0f\u6d1e".equals(titleElement)) {
                if ("\u662f".equals(foundElement)) {
                    resultInfo.addItem(new ResultItem("p50400702102108", 0));
                } else {
                    resultInfo.addItem(new ResultItem("p50400702102108", 1));
                }
            } else if ("\u653b\u51fb\u75d5\u8ff9".equals(titleElement)) {
                if ("\u662f".equals(foundElement)) {
                    resultInfo.addItem(new ResultItem("p50400702102109", 0));
                } else {
                    resultInfo.addItem(new ResultItem("p50400702102109", 1));
                }

            } else if ("\u8de8\u7ad9\u811a\u672c".equals(titleElement)) {
                if ("\u662f".equals(foundElement)) {
                    resultInfo.addItem(new ResultItem("p50400702102110", 0));
                } else {
                    resultInfo.addItem(new ResultItem("p50400702102110", 1));
                }
            } else if ("\u6587\u4ef6\u5305\u542b".equals(titleElement)) {
                if ("\u662f".equals(foundElement)) {
                    resultInfo.addItem(new ResultItem("p50400702102111", 0));
                } else {
                    resultInfo.addItem(new ResultItem("p50400702102111", 1));
                }
            } else if ("\u76ee\u5f55\u904d\u5386".equals(titleElement)) {
                if ("\u662f".equals(foundElement)) {
                    resultInfo.addItem(new ResultItem("p50400702102112", 0));
                } else {
                    resultInfo.addItem(new ResultItem("p50400702102112", 1));
                }

            } else if ("\u5371\u9669\u7aef\u53e3".equals(titleElement)) {
                if ("\u662f".equals(foundElement)) {
                    resultInfo.addItem(new ResultItem("p50400702102113", 0));
                } else {
                    resultInfo.addItem(new ResultItem("p50400702102113", 1));
                }
            } else if ("\u4fe1\u606f\u6cc4\u9732".equals(titleElement)) {
                if ("\u662f".equals(foundElement)) {
                    resultInfo.addItem(new ResultItem("p50400702102114", 0));
                } else {
                    resultInfo.addItem(new ResultItem("p50400702102114", 1));
                }
            } else if ("\u4e2d\u95f4\u4ef6".equals(titleElement)) {
                if ("\u662f".equals(foundElement)) {
                    resultInfo.addItem(new ResultItem("p50400702102115", 0));
                } else {
                    resultInfo.addItem(new ResultItem("p50400702102115", 1));
                }
            } else if ("\u7b2c\u4e09\u65b9\u63d2\u4ef6\u6f0f\u6d1e".equals(titleElement)) {
                if ("\u662f".equals(foundElement)) {
                    resultInfo.addItem(new ResultItem("p50400702102116", 0));
                } else {
                    resultInfo.addItem(new ResultItem("p50400702102116", 1));
                }
            } else if ("\u6587\u4ef6\u4e0a\u4f20\u6f0f\u6d1e".equals(titleElement)) {
                if ("\u662f".equals(foundElement)) {
                    resultInfo.addItem(new ResultItem("p50400702102117", 0));
                } else {
                    resultInfo.addItem(new ResultItem("p50400702102117", 1));
                }
            } else if ("\u914d\u7f6e\u6587\u4ef6\u6f0f\u6d1e".equals(titleElement)) {
                if ("\u662f".equals(foundElement)) {
                    resultInfo.addItem(new ResultItem("p50400702102118", 0));
                } else {
                    resultInfo.addItem(new ResultItem("p50400702102118", 1));
                }
            } else if ("\u5176\u4ed6\u6f0f\u6d1e".equals(titleElement)) {
                if ("\u662f".equals(foundElement)) {
                    resultInfo.addItem(new ResultItem("p50400702102119", 0));
                } else {
                    resultInfo.addItem(new ResultItem("p50400702102119", 1));
                }
            }

        }
        // If no elements were selected or none matched, this returns a ResultInfo on which addItem
        // was never called.
        return resultInfo;
    }
}
