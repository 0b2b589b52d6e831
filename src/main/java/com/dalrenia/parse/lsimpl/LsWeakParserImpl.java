/*
 * Turns an XML report file into a ResultInfo of coded items, with one item code for each Protocol
 * value from 1 to 8. A first pass queries each protocol with XPath and adds a result-2 item for
 * any protocol that has no item elements at all. A second pass walks every item element and adds
 * one entry per element, mapped from its Result attribute by setResultItem. A protocol code can
 * therefore appear once with result 2, or once per matching element, and Protocol values outside 1
 * to 8 add nothing. Both passes fill one shared list, which is set on the ResultInfo only after
 * both passes finish.
 */
package com.dalrenia.parse.lsimpl;

import com.dalrenia.bean.ResultInfo;
import com.dalrenia.bean.ResultItem;
import com.dalrenia.parse.AbsXmlParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class LsWeakParserImpl extends AbsXmlParser {

    /**
     * Always returns a non-null ResultInfo; if parsing fails, the partly built list is dropped and
     * setItems is never called.
     */
    @Override
    public ResultInfo parseResultInfo(File f) {

        ResultInfo resultInfo = new ResultInfo();
        try {
            List<ResultItem> resultItems = new ArrayList<ResultItem>();
            SAXReader sax = new SAXReader();
            // keep external entities and DTDs out of the parsed report
            try {
                sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
                sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                sax.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (SAXException e) {
                e.printStackTrace();
            }

            // A missing or malformed file throws DocumentException here, which skips both passes
            // and goes to the catch below.
            Document xmlDoc = sax.read(f);

            Element root = xmlDoc.getRootElement();

            // protocols without any item are reported with result 2
            List listProtocol1 = root.selectNodes("//item[@Protocol=" + 1 + "]");
            // The query string concatenates the number, so for protocol 1 it reads
            // //item[@Protocol=1] and searches items at any depth in the document.
            setResultItemSeek(resultItems, "t203s4301102117", listProtocol1);

            List listProtocol2 = root.selectNodes("//item[@Protocol=" + 2 + "]");
            setResultItemSeek(resultItems, "t203s4301102118", listProtocol2);

            List listProtocol3 = root.selectNodes("//item[@Protocol=" + 3 + "]");
            setResultItemSeek(resultItems, "t203s4301102119", listProtocol3);

            List listProtocol4 = root.selectNodes("//item[@Protocol=" + 4 + "]");
            setResultItemSeek(resultItems, "t203s4301102120", listProtocol4);

            List listProtocol5 = root.selectNodes("//item[@Protocol=" + 5 + "]");
            setResultItemSeek(resultItems, "t203s4301102121", listProtocol5);

            List listProtocol6 = root.selectNodes("//item[@Protocol=" + 6 + "]");
            setResultItemSeek(resultItems, "t203s4301102122", listProtocol6);

            List listProtocol7 = root.selectNodes("//item[@Protocol=" + 7 + "]");
            setResultItemSeek(resultItems, "t203s4301102123", listProtocol7);

            List listProtocol8 = root.selectNodes("//item[@Protocol=" + 8 + "]");
            setResultItemSeek(resultItems, "t203s4301102124", listProtocol8);

            // The second pass sees every item again, including those already counted by the XPath
            // checks, so each element adds its own entry.
            List list = root.selectNodes("//item");
            for (Iterator it = list.iterator(); it.hasNext(); ) {

                Element request = (Element) it.next();

                // Each item is expected to carry both attributes, because equals is called on the
                // returned values and a missing attribute comes back as null.
                String protocol = request.attributeValue("Protocol");
                String result = request.attributeValue("Result");

                // Example: an item with Protocol "3" and Result "2" adds t203s4301102119 with
                // result 0, and Protocol "9" matches no branch and adds nothing.
                if (protocol.equals("1")) {
                    setResultItem(resultItems, "t203s4301102117", result);
                } else if (protocol.equals("2")) {
                    setResultItem(resultItems, "t203s4301102118", result);
                } else if (protocol.equals("3")) {
                    setResultItem(resultItems, "t203s4301102119", result);
                } else if (protocol.equals("4")) {
                    setResultItem(resultItems, "t203s4301102120", result);
                } else if (protocol.equals("5")) {
                    setResultItem(resultItems, "t203s4301102121", result);
                } else if (protocol.equals("6")) {
                    setResultItem(resultItems, "t203s4301102122", result);
                } else if (protocol.equals("7")) {
                    setResultItem(resultItems, "t203s4301102123", result);
                } else if (protocol.equals("8")) {
                    setResultItem(resultItems, "t203s4301102124", result);
                }

            }

            // The list is attached only here, after both passes have completed.
            resultInfo.setItems(resultItems);

        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return resultInfo;
    }

    /**
     * Builds a single ResultItem from a code and an integer result, and is shared by both passes.
     */
    private static ResultItem setItem(String itemCode, int result) {

        ResultItem resultItem = new ResultItem();
        resultItem.setItemCode(itemCode);
        resultItem.setResult(result);

        return resultItem;
    }

    // results "1", "2" and "3" map to 0, anything else to 1
    private static List<ResultItem> setResultItem(List<ResultItem> resultItems, String itemCode, String result) {

        if (result.equals("1") || result.equals("2") || result.equals("3")) {
            resultItems.add(setItem(itemCode, 0));

        } else {
            resultItems.add(setItem(itemCode, 1));
        }
        return resultItems;
    }

    /**
     * Adds a result-2 entry only when the query matched nothing; a non-empty list adds nothing
     * here, and the second pass adds that protocol's entries.
     */
    private static void setResultItemSeek(List<ResultItem> resultItems, String itemCode, List listProtocol) {
        if (listProtocol.size() == 0) {
            resultItems.add(setItem(itemCode, 2));
        }
    }
}
