/*
 * Runs an OAuth request for a spreadsheet connection. execute saves the request context and works
 * out a connection type and search options. It then picks an Operation, calls its run step, and
 * dispatches on the operation name to get an authorization URL, refresh a token, or take the
 * default action. close uses the context saved by execute, so execute must come first.
 */
package DranoVio;

public class OAuthConnector implements OAuthCallback, Procedure  {
	
	private RequestContext context;


	/**
	 * Used when the search options supply no operation of their own. The refresh path and the
	 * default path both end in a RefreshOperation.
	 */
	public static class DefaultOperation implements Operation {

	     @Override
	     public void run(ExcelConnection connection, RequestContext context, ConnectionProperties2 props) throws ExcelException {
		 	SheetResolver.resolve(props, connection);
		 }

	     @Override
	     public void getAuthorizationUrl(ExcelConnection connection, RequestContext context, ConnectionProperties2 props, OAuthCallback callback) throws ExcelException {
			context.invoke(new AuthorizationOperation(), props);
		 }

	     @Override
	     public void executeDefault(ExcelConnection connection, RequestContext context, ConnectionProperties2 props, OAuthCallback callback) throws ExcelException {
			// Only an exact, case-sensitive grant_type of REFRESH is copied to GrantType. The
			// RefreshOperation runs either way.
			if(!StringUtil.isEmpty(props.get("grant_type")) && props.get("grant_type").equals("REFRESH")) {
				props.set("GrantType", "REFRESH");
			}
		    context.invoke(new RefreshOperation(), props);
		 }

	     @Override
	     public void refreshAccessToken(ExcelConnection connection, RequestContext context, ConnectionProperties2 props, OAuthCallback callback) throws ExcelException {
			executeDefault(connection, context, props, callback);
		 }
    }


	@Override
	public void close(ConnectionProperties2 prop) throws ExcelException {
		ConnectionUtils.validate(prop);
		context.flush();
	}

	@Override
	public String getName() {
		return "";
	}

    @Override
    public void execute(RequestContext context) throws ExcelException {
    	this.context = context;
		ExcelConnection connection = (ExcelConnection) this.context.getObject("connection");
		// The connection type comes from the DataSource property first, then the connection's URI
		// property, then the context's URI.
		String connectionType =  StringUtil.ifEmpty(connection.getProperty("DataSource"), StringUtil.ifEmpty(connection.getProperty("URI"), context.getString("URI")));
		SearchOptions searchOptions = FileTypeResolver.parse(StringUtil.ifEmpty(context.getString("ConnectionType"), connection.getProperty("ConnectionType")));
		FileTypeResolver.applyUri(connection, context.getInput(), connectionType);
		if(searchOptions == FileType.DEFAULT) {
			// no explicit connection type: derive it from the data source
			searchOptions = FileTypeResolver.resolve(connectionType, connection);
		}		
		
		ConnectionProperties2 props = context.getInput();
		StringUtil.configure(context.getName(), props, false);
	    String operationName = context.getString("operation");
		Operation operation;

	    // Search options that implement OperationProvider build their own operation from the
	    // connection and the input properties.
	    if(searchOptions instanceof OperationProvider) {
	    	operation = ((OperationProvider)searchOptions).createOperation(connection, props);
	    } else {
	    	operation = new DefaultOperation();
	    }	
	    
		// run always happens before the dispatch. Names are matched ignoring case, and any name
		// other than the two below goes to executeDefault.
		operation.run(connection, context,  props);
		if(StringUtil.equalsIgnoreCase(operationName, "GetOAuthAuthorizationURL")) {
			operation.getAuthorizationUrl(connection, context, props, this);
		} else if(StringUtil.equalsIgnoreCase(operationName, "RefreshOAuthAccessToken")) {
			operation.refreshAccessToken(connection, context, props, this);
		} else {
			operation.executeDefault(connection, context, props, this);
		}
	}
}
