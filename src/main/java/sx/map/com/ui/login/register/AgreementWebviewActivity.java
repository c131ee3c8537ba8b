package sx.map.com.ui.login.register;

/**
 * The register flow's agreement page: the same web page as ProtocolWebviewActivity, whose
 * mWebView its binding fills.
 */
public class AgreementWebviewActivity extends ProtocolWebviewActivity {
}
