package DranoVio;

public class OAuthConnector implements OAuthCallback, Procedure  {
	
	private RequestContext context;


	public static class DefaultOperation implements Operation {

	     @Override
	     public void run(Connection connection, RequestContext context, ConnectionProperties2 props) throws ExcelException {
		 	Utils.resolveSheetName(props, connection);
		 }

	     @Override
	     public void getAuthorizationUrl(Connection connection, RequestContext context, ConnectionProperties2 props, OAuthCallback callback) throws ExcelException {
			context.execute(new AuthorizationOperation(), props);
		 }

	     @Override
	     public void executeDefault(Connection connection, RequestContext context, ConnectionProperties2 props, OAuthCallback callback) throws ExcelException {
			// GrantType is set only when grant_type is exactly "REFRESH"; a refresh runs either
			// way.
			if(!StringUtil.isEmpty(props.get("grant_type")) && props.get("grant_type").equals("REFRESH")) {
				props.put("GrantType", "REFRESH");
			}
		    context.execute(new RefreshOperation(), props);
		 }

	     @Override
	     public void refreshAccessToken(Connection connection, RequestContext context, ConnectionProperties2 props, OAuthCallback callback) throws ExcelException {
			// Refresh shares the default path, so both run a RefreshOperation.
			executeDefault(connection, context, props, callback);
		 }
    }


	@Override
	public void close(ConnectionProperties2 prop) throws ExcelException {
		ConnectionUtils.validate(prop);
		context.complete();
	}

	@Override
	public String getDescription() {
		return "";
	}

    @Override
    public void execute(RequestContext context) throws ExcelException {
    	// Kept so close() can complete the same request context later; close() before execute()
    	// has no context to use.
    	this.context = context;
		Connection connection = (Connection) this.context.getAttribute("connection");
		// Data source wins, then the connection URI, then the request URI parameter.
		String connectionType =  StringUtil.firstNonEmpty(connection.get("DataSource"), StringUtil.firstNonEmpty(connection.get("URI"), context.getParameter("URI")));
		SearchOptions searchOptions = SearchOptionsResolver.parse(StringUtil.firstNonEmpty(context.getParameter("ConnectionType"), connection.get("ConnectionType")));
		// Runs before the DEFAULT check, so it always applies the name and data source whatever
		// type is resolved.
		SearchOptionsResolver.apply(connection, context.getName(), connectionType);
		if(searchOptions == FileType.DEFAULT) {
			// no explicit connection type: derive it from the data source
			searchOptions = SearchOptionsResolver.parse(connectionType, connection);
		}		
		
		ConnectionProperties2 props = context.getProperties();
		StringUtil.configure(context.getName(), props, false);
	    String operationName = context.getParameter("operation");
		Operation operation;

	    // Providers build their own operation; any other type falls back to DefaultOperation.
	    if(searchOptions instanceof OperationProvider) {
	    	operation = ((OperationProvider)searchOptions).createOperation(connection, props);
	    } else {
	    	operation = new DefaultOperation();
	    }	
	    
		// run() always comes first, so the dispatched call below sees the properties it prepared.
		operation.run(connection, context,  props);
		if(StringUtil.isEqual(operationName, "GetOAuthAuthorizationURL")) {
			operation.getAuthorizationUrl(connection, context, props, this);
		} else if(StringUtil.isEqual(operationName, "RefreshOAuthAccessToken")) {
			operation.refreshAccessToken(connection, context, props, this);
		} else {
			operation.executeDefault(connection, context, props, this);
		}
	}
}
