/*
 * Serializable ticket: an int ticket_id, ticket_user, ticket_password, and started_at and ended_at
 * as Strings.
 */
package com.elbetor.app.bean;

import java.io.Serializable;

public class TicketsBean implements Serializable {

	public String ticket_password;

	public String ticket_user;

	public int ticket_id;

	public String ended_at;

	public String started_at;

}
