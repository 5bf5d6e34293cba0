/*
 * Checks on a temporary template that Page.subst calls chain, that each name is filled, and that a
 * name given twice keeps its last value.
 */
package ir.zenmelia.coolserver;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class PageTest {

	@Test
	public void substFillsEachNameWithItsLastValue() throws IOException {
		Path template = Files.createTempFile("page", ".html");
		template.toFile().deleteOnExit();
		Files.writeString(template, "$a and $b\n");
		StringWriter w = new StringWriter();
		new Page(template.toString()).subst("a", "1").subst("b", "2").subst("a", "3").writeTo(new PrintWriter(w, true));
		// trim drops the template's trailing newline.
		assertEquals("3 and 2", w.toString().trim());
	}
}
