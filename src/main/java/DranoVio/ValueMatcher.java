/*
 * Configuration element that tests a string against a value template in one of three modes: exact
 * equality, wildcard glob or regex search. The constructor checks the element's parent and reads
 * the value and match attributes, rejecting any other attribute. When the template is static, it
 * also compiles the regex pattern up front. visit runs the handlers of the child elements in order
 * inside the context, and matches evaluates the template against the context at call time.
 */
package DranoVio;

import java.util.Enumeration;
import java.util.regex.Pattern;

public class ValueMatcher implements Visitable
{
	/**
	 * The name of the element as expected in the configuration
	 */
	static final ElementNames names=new ElementNames(
				"case", "rsb:case", "api:case","arc:case");
	/**
	 * The configuration element of this matcher
	 */
	private XmlElement element;
	
	private String valueText=null;

	/**
	 * Flag indicating the matching mode to use
	 * 0: exact
	 * 1: glob
	 * 2: regex
	 */
	private int matchMode=0;

	/**
	 * A pattern the compiled Java Regex pattern
	 */
	private Pattern pattern;
	
	/**
	 * The expression to match the value against
	 */
	private ValueTemplate valueExpr;
	
	/**
	 * Create the value matcher from a XML node
	 * @param element
	 * @throws ConfigException
	 */
	public ValueMatcher(XmlElement element)throws ConfigException
	{
		this.element=element;
		
		// This text names the element in every configuration error raised below.
		valueText=names.getName(element);
		
		matchMode=0;
		
		//ensure its in the right place
		ElementValidator.check(this.element.getParent());
		// The parent's type must be in the allowed set; otherwise configuration fails, naming the
		// parent.
		if (!ContainmentRules.CASE_PARENTS.contains(this.element.getParent().getType()))
			throw new ConfigException(
				getValueText(),
				getValueText() +" cannot be within " + this.element.getParent().getName() + "."
					,this.element);
		
		Enumeration<XmlAttribute> attrs=this.element.attributes.elements();
		int i=0;
		XmlAttribute attr;
		String name, value;
		while(attrs.hasMoreElements())
		{
			attr=attrs.nextElement();
			name=attr.getName();
			value=attr.getValue();
			// Attribute names are compared exactly. Only value and match are accepted, and match
			// must be exact, glob or regex.
			if (name.equals("value"))
				this.valueExpr=new ValueTemplate(value, this.element);
			else if (name.equals("match"))
			{
				if (value.equals("exact"))
					this.matchMode=0;
				else if (value.equals("glob"))
					this.matchMode=1;
				else if (value.equals("regex"))
					this.matchMode=2;
				else
				{
					throw new ConfigException(
							getValueText(),
							"The attribute match can only take the values exact, " +
							"glob and regex."
							,this.element);
				}
			}
			else
			{
				throw new ConfigException(
					getValueText(),
					"Unknown attribute " + name + "."
					,this.element);
			}
			i++;
		}
		
		// The value attribute is required, whatever the match mode.
		if (this.valueExpr==null)
		{
			throw new ConfigException(
				getValueText(),
				"Attribute value must be specified."
				,this.element);
		}
		compilePattern();
	}
	
	private void compilePattern() throws ConfigException
	{
		// Only a regex with a static template is compiled here, evaluated with no context. A
		// dynamic template is compiled again on each match, and an invalid pattern here becomes a
		// ConfigException.
		if (this.matchMode==2 && !this.valueExpr.isDynamic())
		{
			try {
				this.pattern=Pattern.compile(
					this.valueExpr.evaluate(null));
			} catch (ExcelException | java.util.regex.PatternSyntaxException e) {
				throw new ConfigException(
					getValueText(),
					e.getMessage()
					,this.element);
			}
		}
	}
	
	/**
	 * visits the child elements of this element.
	 */
	@Override
	public void visit(RequestContext c) throws ExcelException
	{
		c.setPosition(this.element.position);
		c.enter(this);
		try {
			Enumeration<XmlElement> elements=this.element.getChildren().elements();
			Visitable visitor;
			while(elements.hasMoreElements())
			{
				// Children without a handler are skipped.
				visitor=(Visitable)elements.nextElement().handler;
				if (visitor!=null)
					visitor.visit(c);
			}
		}
		catch(ExcelException e)
		{
			// The error is reported to the context with this element and rethrown; leave runs in
			// every case, pairing with the enter above.
			c.onError(this, e);
			throw e;
		}
		finally {
			c.leave(this);
		}
	}
	
	public boolean matches(String value, RequestContext c) throws ExcelException
	{
		switch(this.matchMode)
		{
			case 0:
				// Exact mode compares case-sensitively, and value must not be null. A mismatch
				// falls through to return false.
				if (value.equals(this.valueExpr.evaluate(c)))
					return true;
				break;
			case 1:
				// The evaluated template is the wildcard pattern and value is the text tested
				// against it.
				return StringUtil.matchesWildcard(this.valueExpr.evaluate(c), value);
			case 2:
				// Search succeeds on a match anywhere in the value; for example, the pattern b
				// matches abc.
				if (this.valueExpr.isDynamic() || this.pattern==null)
					this.pattern=Pattern.compile(this.valueExpr.evaluate(c));
				return (this.pattern.matcher(value).find());
		}
		return false;
	}
	
	public String getValueText()
	{
		return this.valueText;
	}
}
