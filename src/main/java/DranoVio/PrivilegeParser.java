/*
 * Reads a comma-separated list of privilege names from the tokenizer into the output list.
 * Multi-word privileges such as ALTER ROUTINE, CREATE TEMPORARY TABLES, GRANT OPTION, LOCK TABLES,
 * REPLICATION CLIENT and SHOW DATABASES are joined into one string. Tokens are consumed up to, but
 * not including, the first token after the list that is not a comma.
 */
package DranoVio;

import java.util.List;

final class PrivilegeParser
{
  private final Tokenizer tokenizer;
  private final List<String> output;
  
  public PrivilegeParser(Tokenizer tokenizer, List<String> output)
  {
    this.tokenizer = tokenizer;
    this.output = output;
  }
  
  public void parsePrivileges()
    throws Exception
  {
    for (;;)
    {
      Token token = this.tokenizer.next();
      // The privilege starts as the token's own text, and each accepted following keyword's text
      // is appended after a single space.
      String privilege = token.text;
      if (token.matches("ALL"))
      {
        // ALL PRIVILEGES is recorded as just "ALL": the PRIVILEGES token is consumed and dropped.
        if (peekKeywordIn(new String[] { "PRIVILEGES" }, this.tokenizer)) {
          this.tokenizer.next();
        }
      }
      else if (token.matches("ALTER"))
      {
        if (peekKeywordIn(new String[] { "ROUTINE" }, this.tokenizer))
        {
          Token next = this.tokenizer.next();
          privilege = privilege + " " + next.text;
        }
      }
      else if (token.matches("CREATE"))
      {
        if (peekKeywordIn(new String[] { "ROUTINE", "TABLESPACE", "TEMPORARY", "USER", "VIEW" }, this.tokenizer))
        {
          Token next = this.tokenizer.next();
          privilege = privilege + " " + next.text;
        }
        // This second check lets CREATE TEMPORARY TABLES become three words, and it also accepts
        // CREATE TABLES directly.
        if (peekKeywordIn(new String[] { "TABLES" }, this.tokenizer))
        {
          Token next = this.tokenizer.next();
          privilege = privilege + " " + next.text;
        }
      }
      else if (token.matches("GRANT"))
      {
        if (peekKeywordIn(new String[] { "OPTION" }, this.tokenizer))
        {
          Token next = this.tokenizer.next();
          privilege = privilege + " " + next.text;
        }
      }
      else if (token.matches("LOCK"))
      {
        if (peekKeywordIn(new String[] { "TABLES" }, this.tokenizer))
        {
          Token next = this.tokenizer.next();
          privilege = privilege + " " + next.text;
        }
      }
      else if (token.matches("REPLICATION"))
      {
        if (peekKeywordIn(new String[] { "CLIENT" }, this.tokenizer))
        {
          Token next = this.tokenizer.next();
          privilege = privilege + " " + next.text;
        }
      }
      else if ((token.matches("SHOW")) && 
        (peekKeywordIn(new String[] { "DATABASES", "VIEW" }, this.tokenizer)))
      {
        Token next = this.tokenizer.next();
        privilege = privilege + " " + next.text;
      }
      this.output.add(privilege);
      // The first non-comma token ends the loop and is left unconsumed for the caller; a comma is
      // consumed and the next privilege is read.
      if (!this.tokenizer.peek().matches(",")) {
        break;
      }
      this.tokenizer.next();
    }
  }
  
  /**
   * Peeks at the next token without consuming it and reports whether it matches any item.
   */
  private boolean peekKeywordIn(String[] items, Tokenizer tokenizer)
    throws Exception
  {
    Token token = tokenizer.peek();
    for (int i = 0; i < items.length; i++) {
      if (token.matches(items[i])) {
        return true;
      }
    }
    return false;
  }
}
