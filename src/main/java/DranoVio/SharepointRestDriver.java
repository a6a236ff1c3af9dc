package DranoVio;

import java.util.HashMap;

class SharepointRestDriver extends SearchOptions implements OperationProvider {

    public static final SharepointRestDriver INSTANCE = new SharepointRestDriver();

    /**
     * Private, so other classes reach the driver only through INSTANCE.
     */
    private SharepointRestDriver() {
        super("sharepoint rest", "sprest://", false, false, false, false);
    }

    @Override
    public HashMap<String, String> parseOptions(String text) throws ExcelException {
        return FileListFactory.parse(this, text);
    }

    @Override
    public void applyDefaults(ExcelConnection options, RequestContext context, ConnectionProperties2 properties)
            throws ExcelException {
        // An existing StorageBaseURL wins. SharepointUrl is used only as a fallback, and when it
        // is blank too the property reaches validation unchanged.
        if (StringUtil.isBlank(properties.get("StorageBaseURL")) && !StringUtil.isBlank(options.getProperty("SharepointUrl"))) {
            properties.set("StorageBaseURL", options.getProperty("SharepointUrl"));
        }
        FileUrlResolver.validateStorageBaseUrl(properties, "https://subdomain.sharepoint.com");
    }

    @Override
    protected Connector createConnector(FinderConfig config, ConnectorConfig connectorConfig) throws ExcelException {
        return new ConnectorWrapper(new SharepointRequests(config, connectorConfig), config);
    }

    @Override
    public Operation createOperation(ExcelConnection options, ConnectionProperties2 conp) throws ExcelException {
        return new OAuthAuthenticator();
    }

    /**
     * Its private constructor means code outside this file gets an instance only through
     * createOperation.
     */
    static class OAuthAuthenticator implements Operation {

        private OAuthAuthenticator() {
        }

        @Override
        public void run(ExcelConnection options, RequestContext context, ConnectionProperties2 properties)
                throws ExcelException {
            // Token properties come from the Azure helper; a set grant_type is copied to granttype and
            // OAuth version fixed at 2.0 before copying into the caller's properties.
            AzureAuthHelper helper = new AzureAuthHelper();
            ConnectionProperties2 props = helper.connect(context);
            props.set("oauthversion", "2.0");
            props.set("granttype", StringUtil.ifEmpty(props.get("grant_type"), props.get("granttype")));
            StringUtil.copyProperties(props, properties, false);
        }

        @Override
        public void getAuthorizationUrl(ExcelConnection options, RequestContext context, ConnectionProperties2 conp, OAuthCallback state)
                throws ExcelException {
            // Both authorization and refresh ignore options and state, and run as operations
            // through the context with the caller's properties.
            AuthorizationOperation action = new AuthorizationOperation();
            context.invoke(action, conp);
        }

        @Override
        public void refreshAccessToken(ExcelConnection options, RequestContext context, ConnectionProperties2 conp, OAuthCallback state)
                throws ExcelException {
            RefreshOperation action = new RefreshOperation();
            context.invoke(action, conp);
        }

        /**
         * The default action only refreshes the access token; it never starts an authorization
         * request.
         */
        @Override
        public void executeDefault(ExcelConnection options, RequestContext context, ConnectionProperties2 conp, OAuthCallback state)
                throws ExcelException {
            this.refreshAccessToken(options, context, conp, state);
        }
    }
}
