package com.brilavia.net;

import com.brilavia.PayRequest;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Sends one request to the pay gateway and reads its answer.
 * <p>
 * The request is posted as an XML document, {@code <request>} around PayRequest.toXml() and the
 * request's own fields, in UTF-8. The gateway answers with an XML document whose root holds
 * {@code <responseCode>} ("00" when the request succeeded), {@code <responseMsg>} and the
 * fields of that answer. When no answer arrives, the answer is read as code "-1" with the
 * module's network error message.
 */
public abstract class PayHttpClient<Q extends PayRequest, R> {

	/**
	 * Code of an answer that did not arrive.
	 */
	public static final String CODE_NO_ANSWER = "-1";

	private static final String MSG_NO_ANSWER = "网络连接错误，请稍候重新尝试";

	private static final int TIMEOUT = 30 * 1000;

	/**
	 * The request being sent; abort() cancels it.
	 */
	private volatile HttpPost client;

	public HttpPost getClient() {
		return client;
	}

	public R send(Q request, String url) {
		Element answer;
		try {
			answer = post(request, url);
		} catch (IOException e) {
			e.printStackTrace();
			answer = noAnswer();
		} catch (IllegalArgumentException e) {
			// an address that is not a URI
			e.printStackTrace();
			answer = noAnswer();
		}
		return parse(answer);
	}

	/**
	 * Reads the answer's root element into the response.
	 */
	protected abstract R parse(Element answer);

	private Element post(Q request, String url) throws IOException {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><request>" + request.toXml()
				+ "</request>";
		HttpPost post = new HttpPost(url);
		post.setEntity(new StringEntity(xml, "UTF-8"));
		post.setHeader("Content-Type", "text/xml; charset=UTF-8");
		client = post;
		HttpClient httpClient = new DefaultHttpClient();
		HttpParams params = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		try {
			HttpResponse response = httpClient.execute(post);
			byte[] body = EntityUtils.toByteArray(response.getEntity());
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new IOException("gateway answered " + response.getStatusLine());
			}
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(body)).getDocumentElement();
		} catch (SAXException e) {
			throw new IOException(e);
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	private static Element noAnswer() {
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.newDocument();
			Element root = document.createElement("response");
			document.appendChild(root);
			Element code = document.createElement("responseCode");
			code.setTextContent(CODE_NO_ANSWER);
			root.appendChild(code);
			Element msg = document.createElement("responseMsg");
			msg.setTextContent(MSG_NO_ANSWER);
			root.appendChild(msg);
			return root;
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Reads the answer's {@code <responseCode>} and {@code <responseMsg>} into the response, which
	 * it returns for the answer's own fields to be read into.
	 */
	public static <T extends PayResponse> T readCode(Element answer, T response) {
		response.setResponseCode(text(answer, "responseCode"));
		response.setResponseMsg(text(answer, "responseMsg"));
		return response;
	}

	/**
	 * Text of the parent's first child element with this tag, or null when there is none.
	 */
	public static String text(Element parent, String tag) {
		Element child = child(parent, tag);
		return child == null ? null : child.getTextContent();
	}

	/**
	 * The parent's first child element with this tag, or null.
	 */
	public static Element child(Element parent, String tag) {
		List<Element> children = children(parent, tag);
		return children.isEmpty() ? null : children.get(0);
	}

	/**
	 * The parent's child elements with this tag, in order; none when the parent is null.
	 */
	public static List<Element> children(Element parent, String tag) {
		List<Element> list = new ArrayList<Element>();
		if (parent != null) {
			NodeList nodes = parent.getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++) {
				Node node = nodes.item(i);
				if (node instanceof Element && tag.equals(((Element) node).getTagName())) {
					list.add((Element) node);
				}
			}
		}
		return list;
	}

	/**
	 * Appends {@code <tag>value</tag>} with the value escaped for XML; a null value is left out.
	 */
	public static void element(StringBuilder builder, String tag, Object value) {
		if (value == null) {
			return;
		}
		String text = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;");
		builder.append('<').append(tag).append('>').append(text).append("</").append(tag)
				.append('>');
	}
}
