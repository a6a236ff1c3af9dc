package DranoVio;

import java.util.HashMap;

class SharepointRestDriver extends SearchOptions implements Driver {

    public static final SharepointRestDriver INSTANCE = new SharepointRestDriver();

    private SharepointRestDriver() {
        super("sharepoint rest", "sprest://", false, false, false, false);
    }

    @Override
    public HashMap<String, String> parseOptions(String text) throws ExcelException {
        return FileListFactory.parse(this, text);
    }

    @Override
    public void applyDefaults(Options options, RequestContext context, ConnectionProperties2 properties)
            throws ExcelException {
        // Falls back to the SharepointUrl option only when StorageBaseURL is blank and the option
        // is not.
        if (StringUtil.isBlank(properties.getProperty("StorageBaseURL")) && !StringUtil.isBlank(options.get("SharepointUrl"))) {
            properties.setProperty("StorageBaseURL", options.get("SharepointUrl"));
        }
        // Validation runs even when no fallback was applied, against the given example host form.
        FileUrlResolver.validateStorageBaseUrl(properties, "https://subdomain.sharepoint.com");
    }

    @Override
    protected Connector createConnector(FinderConfig config, ConnectorConfig connectorConfig) throws ExcelException {
        return new ConnectorWrapper(new SharepointRequests(config, connectorConfig), config);
    }

    @Override
    public Authenticator createAuthenticator(Options options, ConnectionProperties2 conp) throws ExcelException {
        // Every connection gets an OAuth authenticator regardless of options.
        return new OAuthAuthenticator();
    }

    static class OAuthAuthenticator implements Authenticator {

        private OAuthAuthenticator() {
        }

        @Override
        public void prepareTokenRequest(Options options, RequestContext context, ConnectionProperties2 properties)
                throws ExcelException {
            // Token properties come from the Azure helper; grant_type is copied to granttype and
            // OAuth version fixed at 2.0 before copying into the caller's properties.
            AzureAuthHelper helper = new AzureAuthHelper();
            ConnectionProperties2 props = helper.connect(context);
            props.setProperty("oauthversion", "2.0");
            props.setProperty("granttype", props.getProperty("grant_type"));
            StringUtil.copyProperties(props, properties, false);
        }

        @Override
        public void authorize(Options options, RequestContext context, ConnectionProperties2 conp, AuthState state)
                throws ExcelException {
            // The action is an inner class, so a SharepointRequests instance with null configs is
            // created only to host it.
            AuthorizeAction action = new SharepointRequests(null, null).new AuthorizeAction();
            context.execute(action, conp);
        }

        @Override
        public void refreshToken(Options options, RequestContext context, ConnectionProperties2 conp, AuthState state)
                throws ExcelException {
            RefreshAction action = new SharepointRequests(null, null).new RefreshAction();
            context.execute(action, conp);
        }

        @Override
        public void reauthorize(Options options, RequestContext context, ConnectionProperties2 conp, AuthState state)
                throws ExcelException {
            // Reauthorizing is a token refresh, not a new authorization.
            this.refreshToken(options, context, conp, state);
        }
    }
}
