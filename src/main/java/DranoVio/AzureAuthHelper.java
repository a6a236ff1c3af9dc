package DranoVio;

public class AzureAuthHelper{
	/**
	 * JSON paths from which error descriptions and codes are read in error responses.
	 */
	private static final String[] descriptionPath=new String[]{
		"/json/error_description" 
	};
	private static final String[] codesPath=new String[] {
		"/json/error_codes" 
	};

	/**
	 * The main entry point for Azure authentication.
	 * @param c the current request context
	 * @return the prepared properties as a new settings object
	 * @throws ExcelException
	 */
	public ConnectionProperties2 connect(
		RequestContext c) throws ExcelException
	{
		// Works on a fresh copy so the context's own properties are left unchanged.
		ConnectionProperties2 extraProps=PropertiesFactory.create();
		StringUtil.copyProperties(
			c.getInput(),
			extraProps,
			true);
		return prepareProps(c, extraProps);
	}
	
	/**
	 * Applies the auth settings of the current connection to the given properties.
	 * 
	 * @param context The current parse request context.
	 * @param azureProps The properties to update.
	 * @return The updated properties.
	 * @throws ExcelException
	 */
	public ConnectionProperties2 prepareProps(RequestContext context,
			ConnectionProperties2 azureProps) throws ExcelException
	{
		// Expects a connection variable in the context; the cast fails if it holds another type.
		ExcelConnection fileProps
			=(ExcelConnection)context.getObject("connection");
		
		azureProps=applyAuthProps(context, azureProps, 
			new ConnectionAuthSettings(fileProps));
		return azureProps;
	}
	
	/**
	 * Applies the Azure environment, the connection settings, the error paths,
	 * the password grant and the OpenID scope to the set of properties.
	 * 
	 * @param context The current parse request context.
	 * @param props The properties to update.
	 * @param authProps The auth settings to apply.
	 * @return the updated properties.
	 * @throws ExcelException
	 */
	public ConnectionProperties2 applyAuthProps(
			RequestContext context,
			ConnectionProperties2 props,
			AuthSettings authProps) throws ExcelException
	{
		// Without a configured environment, GLOBAL is used.
		props.set(
			"AzureEnvironment", 
			StringUtil.ifEmpty(
				authProps.get("AzureEnvironment"), "GLOBAL"));

		SheetResolver.resolve(props, authProps.getConnection());

		StringUtil.setErrorPaths(props, descriptionPath, codesPath);
		
		// Grant selection runs before the scope step, and both write into the same properties.
		applyPasswordGrant(context, props);
		
		//a scope must be applied if doing Open ID 
		applyOidcScope(authProps.getConnection(), props);
		
		return props;
	}

	/**
	 * These URL and resource getters always return null.
	 */
	public  String getLoginUrl()
	{
		return null;
	}
	
	public  String getTokenUrl()
	{
		return null;
	}
	
	public  String getResource()
	{
		return null;
	}
	
	public  String getRedirectUrl()
	{
		return null;
	}
	
	/**
	 * For the AzurePassword auth scheme sets the grant type, using a SAML grant
	 * when an assertion can be obtained and the password grant otherwise.
	 * @throws ExcelException
	 */
	public  void applyPasswordGrant(RequestContext c,
			ConnectionProperties2 props)  throws ExcelException
	{
		ExcelConnection fileProps
			=(ExcelConnection)c.getObject("connection");
		// Every other auth scheme leaves the grant type untouched.
		if (!StringUtil.equalsIgnoreCase(fileProps.getProperty("authscheme") ,"AzurePassword"))
			return;

		ConnectionProperties2 userProps=PropertiesFactory.create();
		ConnectionProperties2 azureProps=PropertiesFactory.create();
		SheetResolver.resolve(azureProps, fileProps);
		azureProps.set("user", fileProps.getProperty("user"));

		// When an assertion is obtained, the SAML grant is used and the user properties are copied
		// without overwriting existing ones; otherwise the password grant is used.
		if(SamlAuth.acquireAssertion(azureProps, userProps, fileProps))
		{
			props.set("GrantType", "saml_1");
			StringUtil.copyProperties(userProps, props, false);
		}
		else props.set("GrantType", "password");
	}

	/**
	 * If OIDC is enabled, configure scope.
	 * @param fileProps  The connection settings
	 * @param extraProps The properties that receive the scope
	 * @throws ExcelException 
	 */
	public void applyOidcScope(ExcelConnection fileProps, ConnectionProperties2 extraProps) throws ExcelException
	{
		// The scheme from the target properties takes precedence over the file settings.
		String scheme=StringUtil.ifEmpty(extraProps.get("authscheme"), fileProps.getProperty("authscheme"));
		boolean isOidc=StringUtil.toBoolean(extraProps.get("UseOIDCProtocol"),false);
	
		// OpenID applies either through its own scheme or through AzureAD with the OIDC flag,
		// which defaults to false.
		if (StringUtil.equalsIgnoreCase(scheme,"AzureADOpenID")
				 ||(StringUtil.equalsIgnoreCase(scheme,"AzureAD") && isOidc))
		{
			//the tenant is mandatory when using OpenID
			if (StringUtil.isEmpty(fileProps.getProperty(ConnectionPropertyNames.AZURE_TENANT)))
			{
				throw ExceptionFactory.create(
					new ErrorInfo.Builder()
					.message("When connecting using the AzureAD OpenID Authentication, " +
						"the AzureTenant must be specified!")
						.category(ErrorCategory.OAUTH)
						.code(196611)
						.build());
			}

			// Scope precedence: target properties, then file settings, then the default openid
			// offline_access.
			String scope=null;
			if (!StringUtil.isEmpty(extraProps.get("scope")))
				scope=extraProps.get("scope");
			else if (!StringUtil.isEmpty(fileProps.getProperty("scope")))
				scope=fileProps.getProperty("scope");
			else scope="openid offline_access";
			extraProps.set("scope",scope);
			// OpenID always forces the version 2.0 endpoint.
			extraProps.set("oauthendpointversion","2.0");
		}
	}

	/**
	 * Builds the signed assertion (JWT) using the certificate from the OAuthJWTCert 
	 * @param fileProps The connection settings to get the JWT properties from
	 * @return The signed assertion (JWT) using the certificate from the OAuthJWTCert 
	 * @throws ExcelException
	 */
	public static String buildJwtAssertion(ExcelConnection fileProps) throws ExcelException
	{
		JwtBuilder jwtBuilder=null;
		int jwtType=JwtBuilder.storeType(fileProps.getProperty("OAuthJWTCertType"));
		String jwtCer=fileProps.getProperty("oauthjwtcert");
		String jwtPassword=fileProps.getProperty("OAuthJWTCertPassword");
		String jwtSubject=StringUtil.ifEmpty(fileProps.getProperty("OAuthJWTSubject"), "*");
		// A certificate is required; the error message depends on whether the service-principal
		// certificate scheme is in use.
		if (StringUtil.isEmpty(jwtCer))
		{
			if (StringUtil.equalsIgnoreCase(fileProps.getProperty("authscheme"),"AzureServicePrincipalCert"))
			{
				throw ExceptionFactory.create(
					new ErrorInfo.Builder()
					.message("The OAuthJWTCert connection property is required to connect with the AzureServicePrincipalCert auth scheme.")
						.category(ErrorCategory.OAUTH)
						.code(196610)
						.build());
			}
			else {
				throw ExceptionFactory.create(
					new ErrorInfo.Builder()
					.message("To connect with Azure AD Certificate Authentication, " +
						"JWT connection properties are required.")
						.category(ErrorCategory.OAUTH)
						.code(196611)
						.build());
			}
		}
	
		jwtBuilder=new JwtBuilder();
		jwtBuilder.setMode(2);
		// With no password, the five-argument load with an extra option is used instead.
		if (StringUtil.isEmpty(jwtPassword))
		{
			jwtBuilder.loadCertificate(jwtType, jwtCer,"", jwtSubject,
				"UseInternalSecurityAPI=true");
		}
		else {
			jwtBuilder.loadCertificate(jwtType, jwtCer, jwtPassword, jwtSubject);
		}
		jwtBuilder.setClaims(fileProps.getProperty("OAuthClientId"), fileProps.getProperty("OAuthAccessTokenURL"));
		// The built token is the signed assertion itself.
		return jwtBuilder.build();
	}
}
