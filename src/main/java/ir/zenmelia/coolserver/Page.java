/*
 * Renders a template file line by line to a writer, replacing each "$name" registered through
 * chained subst calls with its value.
 */
package ir.zenmelia.coolserver;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class Page {
	private String filename;
	private Map<String, String> attributes;

	public Page(String filename) {
		this.filename = filename;
		this.attributes = new HashMap<>();
	}

	public Page subst(String name, String value) {
		// The escaped dollar makes the key match a literal "$", so subst("user", "Ann") turns "Hi
		// $user" into "Hi Ann".
		attributes.put("\\" + "$" + name, value);
		return this;
	}

	public void writeTo(PrintWriter writer) {
		try {
			BufferedReader in = new BufferedReader(new FileReader(filename));
			String line;
			while ((line = in.readLine()) != null) {
				for (String attrib : attributes.keySet())
					line = line.replaceAll(attrib, Matcher.quoteReplacement(attributes.get(attrib)));
				writer.println(line);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
