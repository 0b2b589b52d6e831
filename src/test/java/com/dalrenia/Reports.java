package com.dalrenia;

import com.dalrenia.bean.ResultInfo;
import com.dalrenia.bean.ResultItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.rules.TemporaryFolder;

/**
 * Sample reports for the tests, and readers for what the jobs give back.
 */
public final class Reports {

	private Reports() {
	}

	/** Copies a sample report from the test classpath into the folder and returns its path. */
	public static String copy(TemporaryFolder folder, String resource) throws IOException {
		File target = new File(folder.getRoot(), resource.substring(resource.lastIndexOf('/') + 1));
		try (InputStream in = Reports.class.getResourceAsStream(resource)) {
			Files.copy(in, target.toPath());
		}
		return target.getPath();
	}

	/** Writes a report given as text into the folder and returns its path. */
	public static String write(TemporaryFolder folder, String name, String xml) throws IOException {
		File target = new File(folder.getRoot(), name);
		Files.write(target.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		return target.getPath();
	}

	/** The root element of a written result file. */
	public static Element root(TemporaryFolder folder, String name) throws Exception {
		Document doc = new SAXReader().read(new File(folder.getRoot(), name));
		return doc.getRootElement();
	}

	/** field to value of each result/item of a written result file. */
	public static Map<String, String> items(TemporaryFolder folder, String name) throws Exception {
		Map<String, String> items = new LinkedHashMap<String, String>();
		for (Element item : root(folder, name).element("result").elements("item")) {
			items.put(item.attributeValue("field"), item.attributeValue("value"));
		}
		return items;
	}

	/** "code=result" of each scored item, in order. */
	public static List<String> codes(ResultInfo info) {
		List<String> codes = new ArrayList<String>();
		for (ResultItem item : info.getItems()) {
			codes.add(item.getItemCode() + "=" + item.getResult());
		}
		return codes;
	}

	/** Builds an expected map from field, value pairs. */
	public static Map<String, String> map(String... pairs) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}
}
