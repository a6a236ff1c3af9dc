package DranoVio;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StreamsAndFeedsTest {

  @TempDir
  Path dir;

  /**
   * Fails unless exactly n bytes come back in one read call.
   */
  private static String read(SeekableInputStream s, int n) throws Exception {
    byte[] b = new byte[n];
    assertEquals(n, s.read(b, 0, n));
    return new String(b, StandardCharsets.US_ASCII);
  }

  @Test
  void fileFeedReaderReadsTheItemsOfALocalRssFile() throws Exception {
    Path feed = dir.resolve("feed.rss");
    StringBuilder rss = new StringBuilder("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>News</title>");
    rss.append("<item><title>First &amp; best</title><link>http://127.0.0.1/1</link>"
        + "<description><![CDATA[<b>One</b>]]></description></item>");
    // A long item with a two-byte character lies across the reader's 2048-character blocks.
    rss.append("<item><title>Caf\u00e9 ").append("\u00e9".repeat(3000)).append("</title></item></channel></rss>");
    Files.writeString(feed, rss, StandardCharsets.UTF_8);
    RequestContext context = new RequestContext();
    new FileFeedReader("file://" + feed).read(context, false);
    List<ConnectionProperties2> rows = context.getProperties().getRows();
    // The channel's own title makes no row; only the two items do.
    assertEquals(2, rows.size());
    assertEquals("First & best", rows.get(0).get("title"));
    assertEquals("http://127.0.0.1/1", rows.get(0).get("link"));
    // CDATA content comes back as written, with its markup kept.
    assertEquals("<b>One</b>", rows.get(0).get("description"));
    assertEquals("Caf\u00e9 " + "\u00e9".repeat(3000), rows.get(1).get("title"));
  }

  @Test
  void fileFeedReaderFailsOnAMissingFileAndOnADocumentThatIsNoFeed() throws Exception {
    ExcelException e = assertThrows(ExcelException.class,
        () -> new FileFeedReader(dir.resolve("none.rss").toString()).read(new RequestContext(), false));
    assertEquals("rsb:call", e.getCode());
    assertTrue(e.getMessage().startsWith("The feed file " + dir.resolve("none.rss") + " could not be read"));
    // Well-formed XML that is not a feed fails as a parse error, not a read error.
    Path html = Files.writeString(dir.resolve("page.xml"), "<html><item><title>x</title></item></html>");
    e = assertThrows(ExcelException.class, () -> new FileFeedReader(html.toString()).read(new RequestContext(), false));
    assertEquals("rsb:parse", e.getCode());
  }

  @Test
  void rssItemRendersItselfAndItsClone() throws Exception {
    RssItem item = new RssItem("A <b>", "Text", "http://127.0.0.1/a");
    item.setFooter("<!-- end -->");
    String xml = "<item><title>A &lt;b&gt;</title><description>Text</description>"
        + "<link>http://127.0.0.1/a</link></item><!-- end -->\r\n";
    assertEquals(xml, item.render());
    assertEquals(xml, ((RssItem) item.clone()).render());
    item.setTitle("B");
    assertTrue(item.render().startsWith("<item><title>B</title><description>"));
  }

  @Test
  void seekableInputStreamSeeksFromBeginCurrentAndEnd() throws Exception {
    SeekableInputStream s = new SeekableInputStream(new ByteArrayInputStream(
        "0123456789ABCDEFGHIJ".getBytes(StandardCharsets.US_ASCII)));
    assertEquals("0123", read(s, 4));
    // After reading four bytes the position is 4; a CURRENT seek of 2 moves it to 6.
    s.seek(2, SeekOrigin.CURRENT);
    assertEquals("6789", read(s, 4));
    s.seek(5, SeekOrigin.BEGIN);
    assertEquals("5678", read(s, 4));
    // END counts back from the last byte: 20 - 4 = 16, the position of "G".
    s.seek(4, SeekOrigin.END);
    assertEquals("GHIJ", read(s, 4));
  }

  @Test
  void seekableInputStreamSkipsFarIntoAFileAndRefusesAStreamWithoutMark() throws Exception {
    byte[] data = new byte[100000];
    for (int i = 0; i < data.length; i++) {
      // i % 251 gives byte 51 at index 50000, so a wrong position shows up as a wrong value.
      data[i] = (byte) (i % 251);
    }
    Path file = Files.write(dir.resolve("data.bin"), data);
    SeekableInputStream s = new SeekableInputStream(file.toString());
    s.seek(50000, SeekOrigin.BEGIN);
    byte[] b = new byte[1];
    s.read(b, 0, 1);
    assertEquals(data[50000], b[0]);
    // A stream from Files.newInputStream has no mark support, so seek must fail on it.
    InputStream plain = Files.newInputStream(file);
    Exception e = assertThrows(java.io.IOException.class, () -> new SeekableInputStream(plain).seek(1, SeekOrigin.BEGIN));
    assertEquals("Seek/reset is not supported.", e.getMessage());
  }

  @Test
  void objectStackPushesPeeksPopsAndRefusesAnEmptyPop() {
    ObjectStack stack = new ObjectStack();
    stack.push("a");
    stack.push("b");
    assertEquals("b", stack.peek());
    assertEquals("a", stack.peekAt(1));
    assertEquals("b", stack.pop());
    assertEquals("a", stack.pop());
    AsnException e = assertThrows(AsnException.class, stack::pop);
    // An empty pop fails with code 3501, not with a Java stack exception.
    assertEquals(3501, e.getCode());
    assertEquals("Stack is empty.", e.getMessage());
  }
}
