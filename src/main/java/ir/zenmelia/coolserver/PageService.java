/*
 * Serves one template file per request, replacing each query parameter's name in it with its value
 * before writing the page out.
 */
package ir.zenmelia.coolserver;

import java.io.PrintWriter;
import java.util.Map;

public class PageService extends ServiceHandler {
	private String filename;

	public PageService(String filename) {
		this.filename = filename;
	}

	@Override
	public void execute(PrintWriter out) {
		Page page = new Page(filename);
		for (Map.Entry<String, String> param : params.entrySet())
			page.subst(param.getKey(), param.getValue());
		page.writeTo(out);
	}
}
