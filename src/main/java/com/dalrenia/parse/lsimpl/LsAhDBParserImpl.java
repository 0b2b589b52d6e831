/*
 * Reads a scan-result XML file into a ResultInfo holding seven pass flags. parseResultInfo
 * configures a SAXReader to skip external entities and external DTDs, reads the file, and hands
 * the Document to generateResultInfo. generateResultInfo walks every
 * /result/report/vulnerabity/item element, matches its item_name_number against seven fixed
 * numbers, and sets the matching flag when that item's result number ends in "000". The seven
 * ResultItems are then added in a fixed order, so the output always has exactly seven entries
 * whatever the file holds.
 */
package com.dalrenia.parse.lsimpl;

import com.dalrenia.bean.ResultInfo;
import com.dalrenia.bean.ResultItem;
import com.dalrenia.parse.AbsXmlParser;
import com.dalrenia.util.Dom4jParseUtil;

import java.io.File;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class LsAhDBParserImpl extends AbsXmlParser {
     @Override
     public ResultInfo parseResultInfo(File file) {
         SAXReader sax = new SAXReader();
         try {
             //禁止解析外部实体
             sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
             sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
             sax.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
             Document doc = sax.read(file);
             return generateResultInfo(doc);
         } catch (DocumentException e) {
             // Both read errors and rejected setFeature calls end with a printed stack trace and a
             // null result, so callers receive null rather than an exception.
             e.printStackTrace();
             return null;
         } catch (SAXException e) {
             e.printStackTrace();
             return null;
         }
     }

     private ResultInfo generateResultInfo(Document doc) {
         ResultInfo resultInfo = new ResultInfo();
         //任一同编号检查项的结果编号末三位为"000"，则该项通过
         String xPath = "/result/report/vulnerabity/item";
         List<Element> anhengOptions = Dom4jParseUtil.getNodesByXpath(doc, xPath);
         // Each flag starts at 0 and is only ever set to 1, so once any item with that name number
         // passes, a later failing duplicate cannot undo it, and item order does not matter.
         int isPass021011 = 0, isPass021022 = 0, isPass021033 = 0,
                 isPass021044 = 0, isPass021055 = 0, isPass021066 = 0, isPass021077 = 0;

         for (Element element : anhengOptions) {
             Element nameElement = element.element("item_name_number");
             Element resultElement = element.element("item_result_number");
             // A missing item_name_number or item_result_number child makes element() return null,
             // and the getText calls then throw a NullPointerException that parseResultInfo does
             // not catch.
             String resultValue = resultElement.getText();
             // Keeps only the last three characters: a result ending in "...000" gives "000" and
             // passes, while text shorter than three characters throws
             // StringIndexOutOfBoundsException.
             resultValue = resultValue.substring(resultValue.length() - 3, resultValue.length());

             if ("013131000555102101".equals(nameElement.getText())) {
                 if ("000".equals(resultValue)) {
                     isPass021011 = 1;
                 }
             } else if ("013131000555102102".equals(nameElement.getText())) {
                 if ("000".equals(resultValue)) {
                     isPass021022 = 1;
                 }
             } else if ("013131000555102103".equals(nameElement.getText())) {
                 if ("000".equals(resultValue)) {
                     isPass021033 = 1;
                 }
             } else if ("013131000555102104".equals(nameElement.getText())) {
                 if ("000".equals(resultValue)) {
                     isPass021044 = 1;
                 }
             } else if ("013131000555102105".equals(nameElement.getText())) {
                 if ("000".equals(resultValue)) {
                     isPass021055 = 1;
                 }
             } else if ("013131000555102106".equals(nameElement.getText())) {
                 if ("000".equals(resultValue)) {
                     isPass021066 = 1;
                 }
             } else if ("013131000555102107".equals(nameElement.getText())) {
                 if ("000".equals(resultValue)) {
                     isPass021077 = 1;
                 }
             }
         }

         // An unknown name number is ignored, and a name number that never appears leaves its flag
         // at 0, so every code is still reported, as failing.
         resultInfo.addItem(new ResultItem("t203g4304102101", isPass021011));
         resultInfo.addItem(new ResultItem("t203g4304102102", isPass021022));
         resultInfo.addItem(new ResultItem("t203g4304102103", isPass021033));
         resultInfo.addItem(new ResultItem("t203g4304102104", isPass021044));
         resultInfo.addItem(new ResultItem("t203g4304102105", isPass021055));
         resultInfo.addItem(new ResultItem("t203g4304102106", isPass021066));
         resultInfo.addItem(new ResultItem("t203g4304102107", isPass021077));
         return resultInfo;
    }
}
