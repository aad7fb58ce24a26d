package com.brilavia.ui;

/**
 * Texts shown by the module's code-built screens.
 */
public class UiStrings {

	/**
	 * Shown by AgreementLayout on the agreement screen.
	 */
	public static String quickPayServiceAgreementText =
			"快捷支付服务协议\n\n"
			+ "一、本协议是您与支付服务提供方之间就快捷支付服务的使用所订立的协议。您勾选同意本协议并完成支付，即表示您已阅读并接受本协议的全部条款。\n\n"
			+ "二、快捷支付服务是指您将本人的银行卡信息提交给支付服务提供方，经银行验证后，凭短信验证码完成付款的服务。\n\n"
			+ "三、您应保证所提交的姓名、证件号码、银行卡号、有效期、CVV2及手机号码真实、准确，并为本人所有。因信息不实造成的损失由您自行承担。\n\n"
			+ "四、您应妥善保管银行卡信息及短信验证码，不得泄露给他人。凭正确的验证码完成的支付，均视为您本人的操作。\n\n"
			+ "五、支付结果以银行的处理结果为准。如交易失败，已扣款项将按银行的规定退回原卡。\n\n"
			+ "六、您可随时解除银行卡的绑定关系。解除后，再次使用快捷支付需重新验证银行卡信息。\n\n"
			+ "七、本协议未尽事宜，依照国家有关法律法规及银行的相关规定执行。\n";
}
