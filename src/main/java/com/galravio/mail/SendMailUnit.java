/*
 * Sends one plain-text mail over SMTP: sendEmail fills session properties from string and integer
 * resources, addresses a MimeMessage from the configured sender to the configured recipients, and
 * hands it to Transport. The shared static instance keeps no state, so each call stands alone.
 */
package com.galravio.mail;

import android.content.Context;

import com.galravio.weidong.R;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * 通过SMTP发送邮件，服务器及收发地址见res/values/strings.xml。
 */
public class SendMailUnit {
	public static SendMailUnit instance = new SendMailUnit();

	/**
	 * @param kind
	 *            1为用户反馈
	 * @return 发送成功为true
	 */
	public boolean sendEmail(Context context, int kind, String body) {
		Properties props = new Properties();
		props.put("mail.smtp.host", context.getString(R.string.mail_smtp_host));
		// The port resource is an integer, so it is turned into a string before it goes into the
		// properties.
		props.put("mail.smtp.port", context.getResources().getInteger(R.integer.mail_smtp_port) + "");
		try {
			MimeMessage message = new MimeMessage(Session.getInstance(props));
			message.setFrom(new InternetAddress(context.getString(R.string.mail_from)));
			message.setRecipients(Message.RecipientType.TO, context.getString(R.string.mail_to));
			// Kind 1 takes the feedback subject and any other value takes the app name; subject
			// and body are both encoded as UTF-8.
			message.setSubject(context.getString(kind == 1 ? R.string.system_userfreeback : R.string.app_name), "UTF-8");
			message.setText(body, "UTF-8");
			// Blocks until the server answers; connection and delivery errors arrive as
			// MessagingException and become false.
			Transport.send(message);
			return true;
		} catch (MessagingException e) {
			return false;
		}
	}
}
